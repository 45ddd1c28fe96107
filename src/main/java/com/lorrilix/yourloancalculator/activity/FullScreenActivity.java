/*
 * Shows the full amortization schedule for a loan passed in intent extras. It picks list layouts
 * from the display mode and the amount's length, then fills the list through a LoanScheduleTask.
 * Long loans first show a progress dialog that the main-thread DismissHandler closes on message 0
 * or 1. Leaving by the back button or the system back key returns RESULT_OK, which LcMainActivity
 * uses to try showing an interstitial ad.
 */
package com.lorrilix.yourloancalculator.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilix.yourloancalculator.R;

import common.AdFlags;
import common.LayoutUtil;
import loan.LoanScheduleTask;

public class FullScreenActivity extends AppCompatActivity {
	private String loanAmount;
	private String loanTerms;
	private String interestRate;
	private int type;
	private int mode;
	private TextView loanTypeView;
	private TextView loanAmountView;
	private TextView termsAndRateView;	
	private ListView resultList;
	private LinearLayout adContainer;
	private ProgressDialog progressDialog;
	private DismissHandler handler;
	private boolean showFullAds = AdFlags.fullScreenAds;
	private boolean acModeFull=false;
	
	public String getStringById(int id) {
		return this.getString(id);
	}

	private void dismissProgressDialog() {
		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void startScheduleTask() {
		Resources res = this.getResources();
		String[] loanTypeText = res.getStringArray(R.array.loan_type_text);
		String loanAmountLabel = this.getStringById(R.string.loan_amount_label);
		String loanTermsLabel = this.getStringById(R.string.loan_terms_label);
		String interestRateLabel = this.getStringById(R.string.interest_rate_label);
		int _style;
		// Amounts of at most 7 characters use the compact row layout: "1500000" (7 characters)
		// gets schedule_item_b, while "12345678.5" (10 characters) gets full_schedule_item.
		if (loanAmount.length() <= 7) {
			_style = R.layout.schedule_item_b;
		} else {
			_style = R.layout.full_schedule_item;
		}
		String loanTypeLabel = this.getStringById(R.string.loan_type_label);
		loanTypeView.setText(loanTypeLabel + ": " + loanTypeText[type]);
		loanAmountView.setText(loanAmountLabel + ": " + loanAmount);
		termsAndRateView.setText(loanTermsLabel + ": " + loanTerms + "    " + interestRateLabel + ": "
				+ interestRate + "%");
		int dataStyle = R.layout.full_schedule_data;
		// Mode 1 replaces both layouts with the extended header and data rows, whatever the
		// amount's length.
		if (mode == 1) {
			_style = R.layout.schedule_ex_header;
			dataStyle = R.layout.full_schedule_data_ex;
		}

		// The threshold here is 300 periods, so a 360-period loan shows the dialog and a
		// 240-period one does not.
		if (Integer.valueOf(loanTerms) > 300) {
			String message = loanAmountLabel + " : " + loanAmount + "\r\n"
						+ loanTermsLabel + " : " + loanTerms + "\r\n" + interestRateLabel
						+ " : " + interestRate;
			this.showProgressDialog(message);
		}
		LoanScheduleTask task = new LoanScheduleTask(this, resultList, _style, dataStyle, mode, handler,type, Double.valueOf(loanAmount), Integer.valueOf(loanTerms) , Double.valueOf(interestRate));
		task.execute("");
	}

	private void bindViews() {
		adContainer = (LinearLayout)this.findViewById(R.id.adView);
		resultList = (ListView)this.findViewById(R.id.listResult);
		loanTypeView = (TextView)this.findViewById(R.id.textLoanType);
		loanAmountView = (TextView)this.findViewById(R.id.textLoanAmount);
		termsAndRateView = (TextView)this.findViewById(R.id.textLoanTermInterestRate);
	}

	/**
	 * RESULT_OK pairs with request code 100 in LcMainActivity.onActivityResult, which then tries
	 * to show an interstitial.
	 */
	public void back(View v) {
		this.setResult(Activity.RESULT_OK);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		this.setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lc_schedule);
		LayoutUtil.setupRootLayout(this, R.id.rootLayout);
		// Views are bound before startScheduleTask runs, because it writes the summary texts into
		// them.
		this.bindViews();
		Bundle bundle = this.getIntent().getExtras();
		// mode is the display mode LcMainActivity sent. Mode 1 hides the ad container and selects
		// the extended rows.
		mode = bundle.getInt("mode");
		type = bundle.getInt("type");
		loanAmount = bundle.getString("loanAmount").trim();
		loanTerms = bundle.getString("loanTerms").trim();
		interestRate = bundle.getString("interestRate").trim();
		handler = new DismissHandler();		
		if (mode ==1) {
			adContainer.setVisibility(View.GONE);
		} else {
			adContainer.setVisibility(View.VISIBLE);
		}
		this.startScheduleTask();
	}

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

	private void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null, message);
		} else {
			progressDialog.setMessage(message);
		}
	}
}
