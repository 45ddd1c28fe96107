/*
 * Drives the main screen as a user would through the Screens helpers and checks what it shows and
 * which screen it starts next. Most cases use a loan of 1000 over 12 months at 12% a year, so the
 * first annuity month is 10.00 interest, 78.85 principal and 88.85 paid. A schedule list holds one
 * row per month plus a final sum row, so 12 terms give 13 rows. Robolectric gives each test fresh
 * preferences, so launches within one test share their saved settings and counters.
 */
package com.lorrilix.yourloancalculator.activity;

import static com.lorrilix.yourloancalculator.activity.Screens.click;
import static com.lorrilix.yourloancalculator.activity.Screens.finishTasks;
import static com.lorrilix.yourloancalculator.activity.Screens.mainScreen;
import static com.lorrilix.yourloancalculator.activity.Screens.row;
import static com.lorrilix.yourloancalculator.activity.Screens.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrilix.yourloancalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import adapters.ListRowAdapter;
import adapters.ListRowAdapterAlt;
import common.LoanSettings;
import mobileads.AdView;

@RunWith(RobolectricTestRunner.class)
public class LcMainActivityTest {

	private static String nextScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The short class name is relative to the app's package, as in
		// .activity.RemindingActivity; the result is null when nothing was started.
		return next == null ? null : next.getComponent().getShortClassName();
	}

	@Test
	public void firstLaunchOpensReminderAndShowsBanner() {
		LcMainActivity main = Robolectric.buildActivity(LcMainActivity.class).setup().get();
		// Lets posted work run before the started activity and the banner are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(".activity.RemindingActivity", nextScreen(main));
		LinearLayout banner = main.findViewById(R.id.ad_view_container);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		float density = main.getResources().getDisplayMetrics().density;
		// The height is 50 dp converted to pixels and rounded to the nearest pixel: at density 2
		// it is (int) 100.5 = 100.
		assertEquals((int) (50 * density + 0.5f), banner.getLayoutParams().height);
	}

	@Test
	public void laterLaunchesOpenRatePromptOnEveryTenth() {
		for (int launch = 1; launch <= 11; launch++) {
			LcMainActivity main = Robolectric.buildActivity(LcMainActivity.class).setup().get();
			// Launch 1 opens the reminder, launches 2 to 10 open nothing, and only launch 11 opens
			// the rate prompt.
			String expected = launch == 1 ? ".activity.RemindingActivity"
					: launch == 11 ? ".activity.RateActivity" : null;
			assertEquals("launch " + launch, expected, nextScreen(main));
		}
	}

	@Test
	public void calculatedInputsSurviveRestart() throws Exception {
		// After a calculation, a new launch reads the loan type and all three inputs back into the
		// spinner and fields.
		click(mainScreen(2, "2500", "24", "3.5"), R.id.btnCalculate);

		LcMainActivity restarted = Robolectric.buildActivity(LcMainActivity.class).setup().get();
		assertEquals(2, ((Spinner) restarted.findViewById(R.id.spinner)).getSelectedItemPosition());
		assertEquals("2500", ((EditText) restarted.findViewById(R.id.loanAmount)).getText().toString());
		assertEquals("24", ((EditText) restarted.findViewById(R.id.loanTerms)).getText().toString());
		assertEquals("3.5", ((EditText) restarted.findViewById(R.id.interestRate)).getText().toString());
	}

	@Test
	public void calculateShowsEachLoanTypesScheduleAndSumRow() throws Exception {
		String[][] expectedFirstRows = {
				{"78.85", "10.00", "88.85"},  // annuity
				{"83.33", "10.00", "93.33"},  // equal principal
				{"0.00", "10.00", "10.00"},   // interest only
		};
		for (int type = 0; type < 3; type++) {
			LcMainActivity main = mainScreen(type, "1000", "12", "12");
			click(main, R.id.btnCalculate);
			ListView list = main.findViewById(R.id.listResult);

			assertEquals(13, rowCount(list));
			Map<String, String> first = row(list, 0);
			assertEquals("1", first.get("tvLoanTerms"));
			assertEquals(expectedFirstRows[type][0], first.get("tvPrincipalValue"));
			assertEquals(expectedFirstRows[type][1], first.get("tvInterestValue"));
			assertEquals(expectedFirstRows[type][2], first.get("tvPaymentValue"));
			// The balance column shows what is owed at the start of the month, grouped with a
			// comma.
			assertEquals("1,000.00", first.get("tvBalnceValue"));
			// Row 12, after the 12 monthly rows, is the sum row.
			assertEquals("sum", row(list, 12).get("tvLoanTerms"));
		}
	}

	@Test
	public void interestOnlyLastPeriodRepaysPrincipal() throws Exception {
		LcMainActivity main = mainScreen(2, "1000", "12", "12");
		click(main, R.id.btnCalculate);
		ListView list = main.findViewById(R.id.listResult);

		Map<String, String> last = row(list, 11);
		assertEquals("12", last.get("tvLoanTerms"));
		// Interest only: the last month repays all 1000 on top of its 10.00 interest.
		assertEquals("1,000.00", last.get("tvPrincipalValue"));
		assertEquals("1,010.00", last.get("tvPaymentValue"));
		Map<String, String> sum = row(list, 12);
		// Twelve months of 10.00 interest make 120.00, and adding the 1000 principal gives
		// 1,120.00 paid.
		assertEquals("120.00", sum.get("tvInterestValue"));
		assertEquals("1,120.00", sum.get("tvPaymentValue"));
	}

	@Test
	public void validationStopsAtFirstBadFieldAndShowsNoRows() throws Exception {
		// Each case makes a different field the first bad one. The first case has all three fields
		// bad yet names only the loan amount. In the second, 1.5 is rejected as a term count.
		String[][] inputs = {{"abc", "x", "y"}, {"1000", "1.5", "y"}, {"1000", "12", ""}};
		String[] named = {"Loan amount", "Terms (months)", "Annual interest rate"};
		for (int i = 0; i < inputs.length; i++) {
			LcMainActivity main = mainScreen(0, inputs[i][0], inputs[i][1], inputs[i][2]);
			click(main, R.id.btnCalculate);

			assertEquals(named[i] + " is not a valid number", ShadowToast.getTextOfLatestToast());
			// A failed check leaves the list without rows.
			assertEquals(0, rowCount(main.findViewById(R.id.listResult)));
		}
	}

	@Test
	public void displayModeTogglesPrecisionAdapterAndSavedMode() throws Exception {
		LcMainActivity main = mainScreen(0, "1000", "12", "12");
		ListView list = main.findViewById(R.id.listResult);

		click(main, R.id.btnMode);
		assertEquals(2, new LoanSettings(main).getDisplayMode());
		assertTrue(list.getAdapter() instanceof ListRowAdapterAlt);
		// Mode 2 uses ListRowAdapterAlt and shows whole numbers, so 88.85 shows as 89.
		assertEquals("89", row(list, 0).get("tvPaymentValue"));

		click(main, R.id.btnMode);
		assertEquals(1, new LoanSettings(main).getDisplayMode());
		// ListRowAdapterAlt extends ListRowAdapter, so mode 1 is recognised by the Alt check
		// failing.
		assertFalse(list.getAdapter() instanceof ListRowAdapterAlt);
		assertTrue(list.getAdapter() instanceof ListRowAdapter);
		assertEquals("88.85", row(list, 0).get("tvPaymentValue"));
	}

	@Test
	public void progressDialogOnlyAboveEightyTermsAndClosesWhenScheduleArrives() throws Exception {
		LcMainActivity main = mainScreen(0, "1000", "80", "12");
		click(main, R.id.btnCalculate);
		// At exactly 80 terms no dialog opens; 81 is the first count that shows one.
		assertNull(ShadowDialog.getLatestDialog());

		((EditText) main.findViewById(R.id.loanTerms)).setText("81");
		main.findViewById(R.id.btnCalculate).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		finishTasks();
		assertFalse(progress.isShowing());
		// 81 monthly rows plus the sum row.
		assertEquals(82, rowCount(main.findViewById(R.id.listResult)));
	}

	@Test
	public void fullScreenScheduleReturnsOkAndMainThenShowsInterstitial() throws Exception {
		LcMainActivity main = mainScreen(0, "1000", "12", "12");
		main.findViewById(R.id.btnFullScreen).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// The full-screen schedule is started for a result with request code 100.
		assertEquals(100, request.requestCode);

		FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, request.intent)
				.setup().get();
		finishTasks();
		assertEquals(13, rowCount(full.findViewById(R.id.listResult)));
		assertEquals("Loan amount: 1000", ((TextView) full.findViewById(R.id.textLoanAmount))
				.getText().toString());
		click(full, R.id.btnBack);
		assertTrue(full.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());

		FullScreenActivity viaSystemBack = Robolectric
				.buildActivity(FullScreenActivity.class, request.intent).setup().get();
		viaSystemBack.onBackPressed();
		// System back also finishes with RESULT_OK, like the screen's own back button.
		assertEquals(Activity.RESULT_OK, shadowOf(viaSystemBack).getResultCode());

		// Delivering that OK result to the main screen leads it to show the interstitial, seen
		// here as its toast.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitClosesTheApp() {
		// Exit finishes the screen even with empty inputs.
		LcMainActivity main = mainScreen(0, "", "", "");
		main.findViewById(R.id.btnExit).performClick();
		assertTrue(main.isFinishing());
	}
}
