/*
 * Shows a line chart for a loan passed in the launching intent's extras, with buttons that switch
 * between balance, interest, payment and amortization views. onCreate reads the amount, terms,
 * rate and loan type, restores the last chart mode from LoanSettings, highlights its button,
 * writes the summary texts and starts a LoanChartTask. Each mode button saves the new mode and
 * starts another task. Long loans open a progress dialog first, which the main-thread
 * DismissHandler closes when it receives message 0 or 1. Banner ad calls follow the activity's own
 * lifecycle.
 */
package com.lorrilix.yourloancalculator.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilix.yourloancalculator.R;
import com.github.mikephil.charting.charts.LineChart;

import ads.AdaptiveBannerManager;
import common.AdFlags;
import common.LayoutUtil;
import common.LoanSettings;
import loan.LoanChartTask;

public class ChartActivity extends AppCompatActivity {
	private String loanAmount;
	private String loanTerms;
	private String interestRate;
	private int type;
	private int mode;
	private LineChart lineChart;
	private ProgressDialog progressDialog;
	private DismissHandler handler;
	private LoanSettings settings;
	private boolean adsEnabled = AdFlags.bannerAds;
	private AdaptiveBannerManager adHelper;
	private boolean acType=false;
	private boolean acModeChart=false;

	public String getStringById(int id) {
		return this.getString(id);
	}

	private void dismissProgressDialog() {		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Maps mode to a title: 1 is balance, 2 is interest, 4 is payment, and anything else (3 from
	 * setChartMode) is amortization.
	 */
	private void startChartTask() {
		String loanAmountLabel = this.getStringById(R.string.loan_amount_label);
		String loanTermsLabel = this.getStringById(R.string.loan_terms_label);
		String interestRateLabel = this.getStringById(R.string.interest_rate_label);
		String title;
		switch (mode) {
			case 1:
				title = this.getStringById(R.string.btn_balance_chart);
				break;
			case 2:
				title = this.getStringById(R.string.btn_interest_chart);
				break;
			case 4:
				title = this.getStringById(R.string.btn_payment_chart);
				break;
			default:
				title = this.getStringById(R.string.btn_amortization_chart);
		}

		// Only loans longer than 200 periods get a progress dialog, so 360 shows one and 120 does
		// not. The parse relies on loanTerms being an integer string, which
		// LcMainActivity.setChartScreen validates before launching this screen.
		if (Integer.valueOf(loanTerms) > 200) {
			String message = loanAmountLabel + " : " + loanAmount + "\r\n"
						+ loanTermsLabel + " : " + loanTerms + "\r\n" + interestRateLabel
						+ " : " + interestRate;

			this.showProgressDialog(message);
		}
		// The task receives the handler so that messages posted to it can close the dialog on the
		// main thread.
		LoanChartTask task = new LoanChartTask(this, lineChart
				, mode
				, title
				,handler
				,type, Double.valueOf(loanAmount), Integer.valueOf(loanTerms) , Double.valueOf(interestRate));
		task.execute("");
	}

	private void showLoanSummary() {
		Resources res = this.getResources();
		String[] loanTypeText = res.getStringArray(R.array.loan_type_text);
		String loanAmountLabel = this.getStringById(R.string.loan_amount_label);
		String loanTermsLabel = this.getStringById(R.string.loan_terms_label);
		String interestRateLabel = this.getStringById(R.string.interest_rate_label);
		TextView txtLoanType = (TextView)this.findViewById(R.id.textLoanType);
		TextView txtLoanAmount = (TextView)this.findViewById(R.id.textLoanAmount);
		TextView txtLoanTermInterestRate = (TextView)this.findViewById(R.id.textLoanTermInterestRate);
		String loanTypeLabel = this.getStringById(R.string.loan_type_label);
		// type is the spinner position from LcMainActivity and indexes the loan_type_text array,
		// so it must stay within that array's length.
		txtLoanType.setText(loanTypeLabel + ": " + loanTypeText[type]);
		txtLoanAmount.setText(loanAmountLabel + ": " + loanAmount);
		txtLoanTermInterestRate.setText(loanTermsLabel + ": " + loanTerms + "    " + interestRateLabel + ": "
				+ interestRate + "%");
	}

	public void back(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lc_chart);
		
		LayoutUtil.setupRootLayout(this, R.id.rootLayout);		
		lineChart = (LineChart) this.findViewById(R.id.mychart);		
		settings =  new LoanSettings(this);
		Bundle bundle = this.getIntent().getExtras();
		// getExtras must be non-null and carry all four keys; a missing string key gives null, and
		// the trim call on it throws.
		type = bundle.getInt("type");
		loanAmount = bundle.getString("loanAmount").trim();
		loanTerms = bundle.getString("loanTerms").trim();
		interestRate = bundle.getString("interestRate").trim();
		// The chart mode persists across launches. updateModeButtons must run after setContentView
		// because it looks the buttons up in the inflated layout.
		mode = settings.getChartMode();
		this.updateModeButtons(mode);

		handler = new DismissHandler();
		showLoanSummary();
		this.startChartTask();
		if (adsEnabled) {
			adHelper = new AdaptiveBannerManager(this);
			adHelper.show();
		}
	}

	/**
	 * Bound to the main looper so dismissProgressDialog always touches the dialog on the UI
	 * thread, whichever thread sends the message.
	 */
	public class DismissHandler extends Handler {

		public DismissHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case 0:
				case 1:
					dismissProgressDialog();
			}
		}
	}

	@Override
	public void onDestroy() {
		// adsEnabled is fixed at construction from AdFlags.bannerAds and never reassigned, so it
		// is true here exactly when onCreate created adHelper.
		if (adsEnabled) {
			adHelper.destroy();
		}
		dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adsEnabled) {
			adHelper.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adsEnabled) {
			adHelper.resume();
		}
	}

	/**
	 * Any button not matched falls to mode 3, the amortization view. The mode is saved before
	 * redrawing so the next launch opens the same chart.
	 */
	public void setChartMode(View v) {
		if (v.getId() == R.id.btnBalanceChart) {
			mode = 1;
		} else if (v.getId() == R.id.btnPaymentChart) {
			mode = 4;
		} else if (v.getId() == R.id.btnInterestChart) {
			mode = 2;
		} else {
			mode = 3;
		}

		settings.setChartMode(mode);
		updateModeButtons(mode);
		startChartTask();
	}

	/**
	 * The button matching mode gets border_a and the others get border_orange. A mode outside 1 to
	 * 4 leaves all four unhighlighted.
	 */
	private void updateModeButtons(int mode) {
		TextView btnBalanceChart = (TextView)this.findViewById(R.id.btnBalanceChart);
		if (mode == 1) {
			btnBalanceChart.setBackgroundResource(R.drawable.border_a);
		} else {
			btnBalanceChart.setBackgroundResource(R.drawable.border_orange);
		}

		TextView btnPaymentChart = (TextView)this.findViewById(R.id.btnPaymentChart);
		if (mode == 4) {
			btnPaymentChart.setBackgroundResource(R.drawable.border_a);
		} else {
			btnPaymentChart.setBackgroundResource(R.drawable.border_orange);
		}

		TextView btnInterestChart = (TextView)this.findViewById(R.id.btnInterestChart);
		if (mode == 2) {
			btnInterestChart.setBackgroundResource(R.drawable.border_a);
		} else {
			btnInterestChart.setBackgroundResource(R.drawable.border_orange);
		}

		TextView btnAmortization = (TextView)this.findViewById(R.id.btnAmortization);
		if (mode == 3) {
			btnAmortization.setBackgroundResource(R.drawable.border_a);
		} else {
			btnAmortization.setBackgroundResource(R.drawable.border_orange);
		}
	}

	/**
	 * An open dialog is reused by replacing its message, so repeated mode switches never stack
	 * dialogs.
	 */
	private void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null, message);
		} else {
			progressDialog.setMessage(message);
		}
	}
}
