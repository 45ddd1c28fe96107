/*
 * Turns a loan repayment schedule into one line series and shows it on a chart. The constructor
 * stores the loan inputs and sets up gestures and the marker. doInBackground runs on a worker
 * thread: it clears the shared entries and labels lists and fills them by loanType (0 annuity, 1
 * equal principal, anything else interest-only), with chartType choosing which per-period figure
 * is plotted. onPostExecute builds the styled data set on the UI thread unless a plot method
 * cleared valid, and in both cases sends message 1 to the handler.
 */
package loan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.github.mikephil.charting.charts.LineChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import chartcomponents.ChartMarkerBase;
import chartdata.ChartEntry;
import chartdata.LineData;
import chartdata.LineDataSet;
import chartdatasets.LineSeries;
import chartformatter.AxisMinimumFormatter;
import chartprovider.LineChartSource;

/**
 * Extended AsyncTask for building the loan plot.
 *
 */

public class LoanChartTask extends AsyncTask {

    // VARIABLES
    private final String TAG = "LcChartAsyncTask";

    private Context context;
    private Handler handler;
    private LineChart chart;

    /**
     * Picks the plotted value in every plot method: 4 the total payment, 2 the interest, 1 the
     * opening balance, any other value the principal part.
     */
    private int chartType;
    private String title;

    /**
     * A plot method clears this when it throws; showChart then leaves the chart alone but still
     * notifies the handler.
     */
    private boolean valid = true;

    /**
     * Written on the worker thread and read by showChart on the UI thread; the x value is the
     * 1-based period number.
     */
    private ArrayList<ChartEntry> entries = new ArrayList<ChartEntry>();

    private ArrayList<String> labels = new ArrayList<String>();

    // calculation data
    private int loanType;
    /**
     * Number of monthly periods; every plot method produces one entry per period.
     */
    private int termCount;

    private double principal;
    /**
     * Annual rate in percent; each plot method divides it by 100 and by 12 to get a monthly
     * fraction.
     */
    private double rate;


    // main constructor
    public LoanChartTask(Context context, LineChart chart,
                         int chartType, String title, Handler handler,
                         int loanType, double dblPrincipal, int termCount, double dblRate) {

        this.chart = chart;
        this.chartType = chartType;
        this.context = context;

        // calcaulation data
        this.loanType = loanType;
        this.principal = dblPrincipal;
        this.termCount = termCount;
        this.rate = dblRate;

        this.title = title;
        this.handler = handler;

        // enable touch gestures
        chart.setTouchEnabled(true);

        this.chart.getDescription().g(false);

        this.chart.b(1500);
        this.chart.c(1500);

        // enable scaling and dragging
        this.chart.setDragEnabled(true);
        this.chart.setScaleEnabled(true);
        this.chart.setPinchZoom(true);

        // attach the marker view to the chart
        ChartMarkerBase mv = new ChartMarkerView(context, R.layout.content_chart_marker_view);

        mv.setChartView(this.chart);
        this.chart.setMarker(mv);
    }



    // Calculate loan schedule data and plot on the chart view for annuity payment
    public void plotAnnuity(double dblPrincipal, int termCount, double dblInRate) {

        double dblMonthlyPayment;
        double dblIntrest;
        double dblPrinciplePayment;

        double dblMonthlyInRate = 0;

        // A zero rate would make the annuity formula 0/0, so non-positive rates split the
        // principal evenly and leave the monthly rate at 0, which gives zero interest in every
        // period.
        if (dblInRate <= 0) {
            // interest-free
            dblMonthlyPayment = dblPrincipal / termCount;
        } else {
            dblMonthlyInRate = dblInRate / 100 / 12;
            // Annuity payment P·r·(1+r)^n / ((1+r)^n − 1). For 12000 at 12% over 12 periods, r =
            // 0.01 and (1.01)^12 ≈ 1.126825, so the payment is about 1066.19 after rounding.
            dblMonthlyPayment = Math.pow(1 + dblMonthlyInRate, termCount) * dblPrincipal * dblMonthlyInRate
                    / (Math.pow(1 + dblMonthlyInRate, termCount) - 1);
        }

        // round2 throws NumberFormatException on NaN or infinity. termCount 0 yields such a
        // payment at either rate branch, so it lands in the catch with no entries.
        try {

            // The payment is rounded once and reused, so cent differences pile up in the balance
            // over the term.
            double dblPayment = round2(dblMonthlyPayment);
            double dblBalance = round2(dblPrincipal);

            for (int i = 1; i <= termCount; i++) {

                // Calculate rate values
                dblIntrest = round2(dblBalance * dblMonthlyInRate);

                // In the 12000 example, period 1 has interest 120.00 and a principal part of
                // 946.19, leaving 11053.81.
                dblPrinciplePayment = round2(dblPayment - dblIntrest);

                // series values for principal plot
                if (chartType == 4) {
                    entries.add(new ChartEntry(i, (float) dblPayment));
                } else if (chartType == 2) {
                    entries.add(new ChartEntry(i, (float) dblIntrest));
                } else if (chartType == 1) {
                    entries.add(new ChartEntry(i, (float) dblBalance));
                } else {
                    entries.add(new ChartEntry(i, (float) dblPrinciplePayment));
                }

                labels.add(String.valueOf(i));

                // The balance is reduced after the entry is added, so a balance plot shows each
                // period's opening balance.
                dblBalance = round2(dblBalance - dblPrinciplePayment);
            }

        } catch (Exception e) {
            valid = false;
        }
    }



    // Calculate loan schedule data and plot on the chart view for equal principal payment
    public void plotEqualPrincipal(double dblPrincipal, int termCount, double dblInRate) {

        // monthly in rate
        double dblMonthlyInRate = dblInRate / 100 / 12;

        // termCount 0 makes the division below infinite or NaN, and round2 then throws into the
        // catch.
        try {

            // monthly principal payment
            double dblPayment = round2(dblPrincipal / termCount);

            double dblIntrest;
            double dblBalance = round2(dblPrincipal);
            double dblTotalPayment;

            for (int i = 1; i <= termCount; i++) {

                dblIntrest = round2(dblBalance * dblMonthlyInRate);
                dblTotalPayment = round2(dblPayment + dblIntrest);

                // series values for principal plot
                if (chartType == 4) {
                    entries.add(new ChartEntry(i, (float) dblTotalPayment));
                } else if (chartType == 2) {
                    entries.add(new ChartEntry(i, (float) dblIntrest));
                } else if (chartType == 1) {
                    entries.add(new ChartEntry(i, (float) dblBalance));
                } else {
                    entries.add(new ChartEntry(i, (float) dblPayment));
                }

                labels.add(String.valueOf(i));

                dblBalance = round2(dblBalance - dblPayment);
            }

        } catch (Exception e) {
            valid = false;
        }
    }



    // Calculate loan schedule data and plot on the chart view for interest-only payment
    public void plotInterestOnly(double dblPrincipal, int termCount, double dblInRate) {

        double dblMonthlyInRate = dblInRate / 100 / 12;

        try {

            dblPrincipal = round2(dblPrincipal);
            double dblInterest = round2(dblMonthlyInRate * dblPrincipal);
            double dblIntrestPayment = round2(dblInterest);

            double dblBalance = round2(dblPrincipal);

            // Runs termCount − 1 times, because the final period, which repays the principal, is
            // added separately below.
            for (int i = 1; i < termCount; i++) {

                // series values for principal plot
                if (chartType == 4) {
                    entries.add(new ChartEntry(i, (float) dblIntrestPayment));
                } else if (chartType == 2) {
                    entries.add(new ChartEntry(i, (float) dblInterest));
                } else if (chartType == 1) {
                    entries.add(new ChartEntry(i, (float) dblBalance));
                } else {
                    // No principal is repaid before the last period.
                    entries.add(new ChartEntry(i, (float) 0));
                }

                labels.add(String.valueOf(i));
            }

            // add last month of loan
            if (termCount > 0) {

                // The last payment is one period's interest plus the whole principal. For 10000 at
                // 6% over 3 periods, interest is 50.00 a period, so payments are 50, 50 and 10050.
                double dblLastPayment = dblInterest + dblBalance;

                // series values for principal plot
                if (chartType == 4) {
                    entries.add(new ChartEntry(termCount, (float) dblLastPayment));
                } else if (chartType == 2) {
                    entries.add(new ChartEntry(termCount, (float) dblInterest));
                } else if (chartType == 1) {
                    entries.add(new ChartEntry(termCount, (float) dblBalance));
                } else {
                    // The balance never falls before the last period, so in the final period the
                    // principal repaid equals that balance.
                    entries.add(new ChartEntry(termCount, (float) dblBalance));
                }

                labels.add(String.valueOf(termCount));
            }

        } catch (Exception e) {
            valid = false;
        }

    }



    // do calculation in background thread
    @Override
    protected Object doInBackground(Object[] params) {
        // AsyncTask hands over a raw Object[], which copyOf retypes to String[]. It throws
        // ArrayStoreException if an element is not a String. The computation itself reads only the
        // fields set in the constructor.
        return computeInBackground(Arrays.copyOf(params, params.length, String[].class));
    }


    // execute calculations in background thread
    protected List computeInBackground(String... params) {

        // Clearing first means a repeated call starts from empty lists instead of appending to an
        // earlier schedule.
        entries.clear();
        labels.clear();

        if (loanType == 0) {
            plotAnnuity(principal, termCount, rate);
        } else if (loanType == 1) {
            plotEqualPrincipal(principal, termCount, rate);
        } else {
            plotInterestOnly(principal, termCount, rate);
        }

        // The result travels through the entries field, not the return value, so showChart
        // receives null here.
        return null;
    }



    // overrideable method to draw results in UI layout
    protected void showChart(List result) {

        Message msg = new Message();

        if (valid) {

            chart.e();


            // settings for series line plot
            LineDataSet dataSet = new LineDataSet(entries, title);

            dataSet.c0(false);
            dataSet.t0(10f, 5f, 0f);

            dataSet.b0(Color.YELLOW);

            dataSet.v0(0xFF2E9AFE);

            dataSet.d0(false);

            dataSet.o0(0xFFFE2EF7);

            // The two style values passed below step down as the number of periods grows: 12
            // entries fall in the ≤20 band and get 2.5, while 360 entries get 1.
            int objSize = entries.size();

            // set plot drawing attributes
            if (objSize <= 10) {
                dataSet.s0(3f);
                dataSet.w0(3f);
            } else if (objSize <= 20) {
                dataSet.s0(2.5f);
                dataSet.w0(2.5f);
            } else if (objSize <= 30) {
                dataSet.s0(2f);
                dataSet.w0(2f);
            } else if (objSize <= 40) {
                dataSet.s0(1.5f);
                dataSet.w0(1.5f);
            } else {
                dataSet.s0(1f);
                dataSet.w0(1f);
            }

            dataSet.x0(false);

            dataSet.f0(1f);

            dataSet.e0(new DashPathEffect(new float[]{10f, 5f}, 0f));

            dataSet.g0(15f);

            dataSet.h0(12f);

            dataSet.p0(10f, 5f, 0f);
            dataSet.q0(true);

            // fill down to the left axis minimum
            dataSet.y0(new AxisMinimumFormatter() {
                // The inner class reads the chart field each time a fill position is requested, so
                // it follows the axis as it stands at draw time.
                @Override public float getFillLinePosition(LineSeries dataSet, LineChartSource provider) {
                    return chart.getAxisLeft().l();
                }
            });

            dataSet.r0(0xFF81F7F3);


            // plot data array
            ArrayList dataSets = new ArrayList();
            // The chart gets exactly one data set, built from the entries list.
            dataSets.add(dataSet); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);

            chart.m(0f, 0);
        }

        // what is 1 on both paths, so the receiver learns only that the task has finished, not
        // whether the chart changed.
        msg.what = 1;
        handler.sendMessage(msg);
    }


    // util method
    public double round2(double d) {
        // new BigDecimal(double) uses the exact binary value, so 1.005, which is stored just below
        // that, rounds to 1.00; NaN or infinity throw NumberFormatException, which the plot
        // methods catch.
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }



    // hand the result to showChart on the UI thread
    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, where showChart may touch the chart view.
        showChart((List) result);
    }



} // AsyncTask class end
