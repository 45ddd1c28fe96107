/*
 * Checks the chart screen opened from the main screen for a loan of 1000 over 12 months at 12% a
 * year. chartScreen discards the first started activity, the reminder of a first launch, then
 * takes the intent the chart button starts. It builds the chart activity from that intent and
 * waits for its background work. Each chart button replaces the plotted series, and the last one
 * chosen is saved, so a newly opened chart shows it again.
 */
package com.lorrilix.yourloancalculator.activity;

import static com.lorrilix.yourloancalculator.activity.Screens.click;
import static com.lorrilix.yourloancalculator.activity.Screens.finishTasks;
import static com.lorrilix.yourloancalculator.activity.Screens.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.lorrilix.yourloancalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import chartdata.ChartEntry;
import chartdata.LineDataSet;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

	/** Opens the chart screen through the main screen's chart button. */
	private static ChartActivity chartScreen(int type) throws InterruptedException {
		LcMainActivity main = mainScreen(type, "1000", "12", "12");
		shadowOf(main).getNextStartedActivity(); // the first launch's reminder
		main.findViewById(R.id.btnChart).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
		// Waits for the queued chart computation and its delivery on the main looper before the
		// chart is read.
		finishTasks();
		return chart;
	}

	private static LineDataSet plotted(ChartActivity activity) {
		return ((LineChart) activity.findViewById(R.id.mychart)).getData().getDataSets().get(0);
	}

	private static float y(ChartActivity activity, int index) {
		return plotted(activity).getEntries().get(index).getY();
	}

	@Test
	public void eachButtonPlotsTheSeriesItNamesAndIsSaved() throws Exception {
		ChartActivity chart = chartScreen(0);
		assertEquals("Loan amount: 1000", ((TextView) chart.findViewById(R.id.textLoanAmount)).getText().toString());
		assertEquals("Balance", plotted(chart).getLabel());
		// Entry 0 is the full principal, and entry 11 is the balance still owed in the last month.
		assertEquals(1000f, y(chart, 0), 0.001f);
		assertEquals(87.96f, y(chart, 11), 0.001f);

		click(chart, R.id.btnPaymentChart);
		assertEquals("Payment", plotted(chart).getLabel());
		for (ChartEntry entry : plotted(chart).getEntries()) {
			// Annuity payment at 1% a month over 12 months: 1000 × 0.01 / (1 − 1.01^−12) ≈ 88.85
			// every month.
			assertEquals(88.85f, entry.getY(), 0.001f);
		}

		click(chart, R.id.btnInterestChart);
		assertEquals("Interest", plotted(chart).getLabel());
		assertEquals(10f, y(chart, 0), 0.001f);

		click(chart, R.id.btnAmortization);
		assertEquals("Amortization", plotted(chart).getLabel());
		// First month's principal is the payment less its interest: 88.85 − 10.00 = 78.85.
		assertEquals(78.85f, y(chart, 0), 0.001f);

		ChartActivity reopened = chartScreen(0);
		// A fresh chart screen starts on the series chosen last.
		assertEquals("Amortization", plotted(reopened).getLabel());
	}

	@Test
	public void seriesFollowOtherLoanTypes() throws Exception {
		ChartActivity equalPrincipal = chartScreen(1);
		// Equal principal repays 1000 / 12 = 83.33 a month, leaving 916.67 at entry 1; the first
		// payment is 83.33 + 10.00 = 93.33.
		assertEquals(916.67f, y(equalPrincipal, 1), 0.001f);
		click(equalPrincipal, R.id.btnPaymentChart);
		assertEquals(93.33f, y(equalPrincipal, 0), 0.001f);

		ChartActivity interestOnly = chartScreen(2);
		List<ChartEntry> payments = plotted(interestOnly).getEntries();
		assertEquals(10f, payments.get(10).getY(), 0.001f);
		// Interest only pays 10 a month and adds the whole 1000 in the last month; the balance
		// stays 1000 until then.
		assertEquals(1010f, payments.get(11).getY(), 0.001f);
		click(interestOnly, R.id.btnBalanceChart);
		assertEquals(1000f, y(interestOnly, 11), 0.001f);
		click(interestOnly, R.id.btnAmortization);
		assertEquals(0f, y(interestOnly, 10), 0.001f);
		assertEquals(1000f, y(interestOnly, 11), 0.001f);
	}

	@Test
	public void markerLabelsTouchedPointAndBackCloses() throws Exception {
		ChartActivity chart = chartScreen(0);
		LineChart lineChart = chart.findViewById(R.id.mychart);
		// Feeds the marker an entry directly; its label puts the x value in brackets, then y.
		lineChart.getMarker().refreshContent(new ChartEntry(3, 88.85f), null);
		assertEquals("(3) 88.85", ((TextView) lineChart.getMarker().findViewById(R.id.tvText)).getText().toString());

		chart.findViewById(R.id.btnBack).performClick();
		assertTrue(chart.isFinishing());
	}

	@Test
	public void leavingWhileLongChartRunsClosesItsProgressDialog() throws Exception {
		LcMainActivity main = mainScreen(0, "1000", "240", "12");
		shadowOf(main).getNextStartedActivity(); // the first launch's reminder
		main.findViewById(R.id.btnChart).performClick();
		CountDownLatch release = new CountDownLatch(1);
		// Blocks the serial executor, so the chart task queued behind it cannot finish and its
		// progress dialog stays up.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				release.await();
			} catch (InterruptedException e) {
			}
		});
		ActivityController<ChartActivity> chart = Robolectric
				.buildActivity(ChartActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		chart.pause().stop().destroy();
		assertFalse(progress.isShowing());
		// Releasing the latch and draining lets the queued task end inside this test.
		release.countDown();
		finishTasks();
	}
}
