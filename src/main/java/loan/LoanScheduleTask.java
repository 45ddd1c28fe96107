/*
 * Builds a loan repayment table on a worker thread and shows it in a ListView. computeInBackground
 * creates a fresh row list and fills it with one map per period, using the annuity,
 * equal-principal or interest-only builder that loanType selects. A positive term count ends the
 * table with a "sum" row. onPostExecute binds the rows through one of two adapters chosen by
 * displayMode and sends message 1 to the handler. Amounts are rounded to cents by round2 and
 * formatted by the DecimalFormat set up in the constructor.
 */
package loan;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapters.ListRowAdapter;
import adapters.ListRowAdapterAlt;

/**
 * Extended AsyncTask for building the loan schedule.
 *
 */

public class LoanScheduleTask extends AsyncTask {

    // VARIABLES
    private final String TAG = "ExchangeRateReader";
    /**
     * Text put in every amount column when a builder throws.
     */
    private final String notAvailable = "N/A";

    private Context context;
    private Handler handler;
    private ListView listView;
    /**
     * Created afresh by computeInBackground; the builders and fillEmptyRows append to it, so it
     * must exist before they run.
     */
    private List rows;

    /**
     * 1 selects two decimals and ListRowAdapter; any other value selects whole numbers and
     * ListRowAdapterAlt.
     */
    private int displayMode;
    private int layoutResId;
    private int dropdownResId;
    private int loanType;

    private int termCount;
    private DecimalFormat formatter;

    private double principal;
    private double rate;
    /**
     * Running sum of per-period interest that each builder adds to and prints in its totals row;
     * it starts at 0 for a new task.
     */
    private double totalInterest;

    // CONSTRUCOTR
    public LoanScheduleTask(Context context, ListView listView, int layoutResId, int dropdownResId, int displayMode,
                            Handler handler, int loanType, double dblPrincipal, int termCount, double dblRate) {

        this.listView = listView;
        this.displayMode = displayMode;
        this.context = context;
        this.loanType = loanType;
        this.principal = dblPrincipal;
        this.termCount = termCount;
        this.rate = dblRate;
        this.layoutResId = layoutResId;
        this.dropdownResId = dropdownResId;
        this.handler = handler;

        if (displayMode == 1) {
            // In an English locale, 1234567.56 shows as 1,234,567.56 here and as 1,234,568 with
            // the whole-number pattern.
            formatter = new DecimalFormat("###,###,###,###,###,##0.00");
        } else {
            formatter = new DecimalFormat("###,###,###,###,###,##0");
        }
    }



    // fill table with placeholder rows
    private void fillEmptyRows(int count) {

        // Discards any rows a failed builder had already added, so the table holds exactly count
        // placeholder rows.
        rows.clear();

        int cnt = 0;

        // A count of 0 or less leaves the table empty.
        while (cnt < count) {

            Map<String, String> row = new HashMap<String, String>();
            row.put("tvLoanTerms", String.valueOf(cnt + 1));
            row.put("tvPrincipalValue", notAvailable);
            row.put("tvInterestValue", notAvailable);
            row.put("tvPaymentValue", notAvailable);
            row.put("tvBalnceValue", notAvailable);

            rows.add(row);

            cnt ++;
        }
    }



    // Calculate loan schedule data for annuity payment
    public void buildAnnuitySchedule(double dblPrincipal, int termCount, double dblInRate) {

        double dblPayment = 0;
        double dblMonthlyInRate = 0;

        try {

            // Non-positive rates avoid the 0/0 in the annuity formula: the principal is split
            // evenly and the monthly rate stays 0, so every interest cell is 0.
            if (dblInRate <= 0) {
                // interest-free
                dblPayment = dblPrincipal / termCount;
            } else {
                dblMonthlyInRate = dblInRate / 100 / 12;
                dblPayment = Math.pow(1 + dblMonthlyInRate, termCount) * dblPrincipal * dblMonthlyInRate
                        / (Math.pow(1 + dblMonthlyInRate, termCount) - 1);
            }

            // The payment is rounded once, and every row shows the same formatted payment string.
            dblPayment = round2(dblPayment);

            double dblPrinciplePayment;
            double dblBalance = round2(dblPrincipal);

            String strPayment = formatter.format(dblPayment);

            for (int i = 0; i < termCount; i++) {

                // Interest is taken from the opening balance; the running total adds
                // already-rounded cents.
                double dblIntrest = round2(dblBalance * dblMonthlyInRate);
                totalInterest = totalInterest + dblIntrest;

                dblPrinciplePayment = round2(dblPayment - dblIntrest);

                Map<String, String> row = new HashMap<String, String>();
                row.put("tvLoanTerms", String.valueOf(i + 1));
                row.put("tvPrincipalValue", formatter.format(dblPrinciplePayment));
                row.put("tvInterestValue", formatter.format(dblIntrest));
                row.put("tvPaymentValue", strPayment);
                row.put("tvBalnceValue", formatter.format(dblBalance));

                rows.add(row);

                // Balance is reduced after the row is stored, so each row shows its opening
                // balance.
                dblBalance = round2(dblBalance - dblPrinciplePayment);
            }

            // totals
            if (termCount > 0) {

                Map<String, String> row = new HashMap<String, String>();
                row.put("tvLoanTerms", "sum");
                row.put("tvPrincipalValue", "0");
                row.put("tvInterestValue", formatter.format(totalInterest));
                row.put("tvPaymentValue", formatter.format(principal + totalInterest));
                row.put("tvBalnceValue", "0.00");

                rows.add(row);
            }

        } catch (Exception e) {

            // round2 throws NumberFormatException on NaN or infinity; termCount 0 ends here
            // through either rate branch, leaving an empty table.
            fillEmptyRows(termCount);
        }
    }



    // Calculate loan schedule data for equal principal payment
    public void buildEqualPrincipalSchedule(double dblPrincipal, int termCount, double dblInRate) {

        double dblPayment;
        double dblMonthlyInRate = dblInRate / 100 / 12;

        // Computed before the try: termCount 0 gives infinity or NaN instead of an exception, and
        // round2 then throws inside the try.
        double dblMonthlyPrincipal = dblPrincipal / termCount;

        try {

            double dblMonthlyPrinciple = round2(dblMonthlyPrincipal);
            double dblBalance = round2(dblPrincipal);

            // 10000 over 3 periods shows 3333.33 principal in every row, with opening balances of
            // 10000.00, 6666.67 and 3333.34.
            for (int i = 0; i < termCount; i++) {

                double dblInterest = round2(dblBalance * dblMonthlyInRate);
                // In a 12000, 12-period, 12% loan, row 1 pays 1000.00 principal plus 120.00
                // interest, 1120.00 in all; row 2 has interest of 110.00.
                dblPayment = round2(dblMonthlyPrinciple + dblInterest);

                totalInterest = totalInterest + dblInterest;

                Map<String, String> row = new HashMap<String, String>();
                row.put("tvLoanTerms", String.valueOf(i + 1));
                row.put("tvPrincipalValue", formatter.format(dblMonthlyPrinciple));
                row.put("tvInterestValue", formatter.format(dblInterest));
                row.put("tvPaymentValue", formatter.format(dblPayment));
                row.put("tvBalnceValue", formatter.format(dblBalance));

                rows.add(row);

                dblBalance = round2(dblBalance - dblMonthlyPrinciple);
            }

            // totals
            if (termCount > 0) {

                Map<String, String> row = new HashMap<String, String>();
                row.put("tvLoanTerms", "sum");
                row.put("tvPrincipalValue", "0");
                row.put("tvInterestValue", formatter.format(totalInterest));
                row.put("tvPaymentValue", formatter.format(principal + totalInterest));
                row.put("tvBalnceValue", "0.00");

                rows.add(row);
            }

        } catch (Exception e) {

            fillEmptyRows(termCount);
        }
    }


    // Calculate loan schedule data for bullet payment
    public void buildInterestOnlySchedule(double dblPrincipal, int termCount, double dblInRate) {

        double dblMonthlyInRate = dblInRate / 100 / 12;

        try {

            dblPrincipal = round2(dblPrincipal);
            double dblInterest = round2(dblMonthlyInRate * dblPrincipal);
            double dblIntPayment = round2(dblInterest);

            double dblBalance = round2(dblPrincipal);

            // The first termCount − 1 rows pay interest only, and the final row is added
            // separately.
            for (int i = 0; i < (termCount - 1); i++) {

                totalInterest = totalInterest + dblInterest;

                Map<String, String> row = new HashMap<String, String>();
                row.put("tvLoanTerms", String.valueOf(i + 1));
                row.put("tvPrincipalValue", formatter.format(0.0));
                row.put("tvInterestValue", formatter.format(dblInterest));
                row.put("tvPaymentValue", formatter.format(dblIntPayment));
                row.put("tvBalnceValue", formatter.format(dblBalance));

                rows.add(row);
            }

            // show last month of loan
            if (termCount > 0) {

                // The final period is added to the total too, so 10000 at 6% over 3 periods totals
                // 150.00 interest.
                totalInterest = totalInterest + dblInterest;

                Map<String, String> row = new HashMap<String, String>();
                row.put("tvLoanTerms", String.valueOf(termCount));
                // The whole principal is repaid in the last row; for the example above the payment
                // is 10050.00, and the balance column still shows the opening 10000.00.
                row.put("tvPrincipalValue", formatter.format(dblPrincipal));
                row.put("tvInterestValue", formatter.format(dblInterest));
                row.put("tvPaymentValue", formatter.format(dblInterest + dblPrincipal));
                row.put("tvBalnceValue", formatter.format(dblBalance));

                rows.add(row);

                Map<String, String> row2 = new HashMap<String, String>();
                row2.put("tvLoanTerms", "sum");
                row2.put("tvPrincipalValue", "0");
                row2.put("tvInterestValue", formatter.format(totalInterest));
                // Payment total is the unrounded principal field plus total interest, 10150 in the
                // example.
                row2.put("tvPaymentValue", formatter.format(principal + totalInterest));
                row2.put("tvBalnceValue", "0.00");

                rows.add(row2);
            }

        } catch (Exception e) {

            fillEmptyRows(termCount);
        }

    }



    // extend build method for full table build in background
    protected List computeInBackground(String... params) {

        // A new list each run, which is also what the task returns to onPostExecute.
        rows = new ArrayList<Map<String, String>>();

        if (loanType == 0) {
            buildAnnuitySchedule(principal, termCount, rate);
        } else if (loanType == 1) {
            buildEqualPrincipalSchedule(principal, termCount, rate);
        } else {
            buildInterestOnlySchedule(principal, termCount, rate);
        }

        return rows;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        // AsyncTask passes a raw Object[]; copyOf retypes it to String[] and throws
        // ArrayStoreException if any element is not a String.
        return computeInBackground(Arrays.copyOf(params, params.length, String[].class));
    }


    // overrideable method to draw results in UI layout
    protected void showResults(List result) {

        Message msg = new Message();

        // The adapter class depends on displayMode, matching the formatter precision chosen in the
        // constructor.
        if (displayMode == 1) {

            // Keys and view ids pair up by position, and the keys have to match the ones the
            // builders use, including "tvBalnceValue".
            ListRowAdapter adapter = new ListRowAdapter(this.context, result,
                    this.layoutResId, this.dropdownResId, new String[]{"tvLoanTerms", "tvPrincipalValue", "tvInterestValue", "tvPaymentValue",
                    "tvBalnceValue"}, new int[]{R.id.tvLoanTerms, R.id.tvPrincipalValue, R.id.tvInterestValue, R.id.tvPaymentValue,
                    R.id.tvBalnceValue });

            listView.setAdapter(adapter);

        } else {

            ListRowAdapterAlt adapterAlt = new ListRowAdapterAlt(this.context, result,
                    this.layoutResId, this.dropdownResId, new String[]{"tvLoanTerms", "tvPrincipalValue", "tvInterestValue", "tvPaymentValue",
                    "tvBalnceValue"}, new int[]{R.id.tvLoanTerms, R.id.tvPrincipalValue, R.id.tvInterestValue, R.id.tvPaymentValue,
                    R.id.tvBalnceValue });

            listView.setAdapter(adapterAlt);

        }

        // Sent after the adapter is set, so the receiver runs once the table is bound.
        msg.what = 1;
        handler.sendMessage(msg);
    }


    // util method
    public double round2(double d) {
        // new BigDecimal(double) takes the exact binary value, so 2.675, stored just below,
        // becomes 2.67; NaN or infinity throw, which the builders catch and turn into placeholder
        // rows.
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }



    // hand the computed rows to showResults on the UI thread
    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, where it is allowed to set the ListView adapter.
        showResults((List) result);
    }



} // AsyncTask class end
