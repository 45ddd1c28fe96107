/*
 * Main calculator screen: reads loan type, amount, term and rate from the form, validates them and
 * fills the result list with a LoanScheduleTask. It can instead hand the same values to
 * ChartActivity or FullScreenActivity as intent extras. Inputs and the display mode persist in
 * LoanSettings, so each action saves the form first and the next launch restores it. onCreate also
 * starts ad SDK initialization, loads an interstitial, and shows either RemindingActivity once per
 * version bump or the rate screen. An interstitial may appear when FullScreenActivity returns
 * RESULT_OK, after which the next one is loaded.
 */
package com.lorrilix.yourloancalculator.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilix.yourloancalculator.R;
import com.google.android.gms.ads.MobileAds;

import adcore.AdFailure;
import adcore.AdRequest;
import adcore.FullScreenCallback;
import adcore.LoadFailure;
import adinit.InitStatus;
import ads.AdaptiveBannerManager;
import common.AdFlags;
import common.LayoutUtil;
import common.LoanSettings;
import interstitial.FullScreenAd;
import interstitial.FullScreenAdLoadCallback;
import loan.LoanScheduleTask;

public class LcMainActivity extends AppCompatActivity {
	/**
	 * Compared with the version stored in LoanSettings: a stored value of 37 or less shows
	 * RemindingActivity and stores 38, so later launches take the rate path.
	 */
	private final int versionCode = 37;
	private int savedVersion;
	private Spinner loanTypeSpinner;
	private EditText loanAmountInput;
	private EditText loanTermsInput;
	private EditText interestRateInput;
	private Button modeButton;
	private ListView resultList;
	private LoanSettings settings;
	private ProgressDialog progressDialog;
	private DismissHandler handler;
	private LinearLayout adContainer;
	private FullScreenAd interstitialAd;
	/**
	 * Set by showAdFromResult and reset by each loadInterstitialAd. While true it stops showAd
	 * from attaching another callback to the current ad.
	 */
	private boolean adShown;
	private boolean adsEnabled = AdFlags.bannerAds;
	/**
	 * True only for the first full-screen launch; setFullScreen clears it after sending it as an
	 * extra.
	 */
	private boolean showFullAds = true;
	private final String TAG = "LcMainActivity";
	private AdaptiveBannerManager adHelper;
	private boolean pendingFlagR = false;
	private boolean pendingFlagS = false;

	public String getStringById(int id) {
		return this.getString(id);
	}

	/**
	 * Null or empty input counts as invalid without parsing. "12.5" passes, and "abc" fails
	 * through the caught NumberFormatException.
	 */
	private boolean isDouble(String value) {
		boolean result = false;
		if (value != null && value.length() != 0) {
			try {
				Double.parseDouble(value);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Uses parseInt, so "360" passes while "360.0" or a value above Integer.MAX_VALUE fails.
	 */
	private boolean isInteger(String value) {
		boolean result = false;
		if (value != null && value.length() != 0) {
			try {
				Integer.parseInt(value);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Checks amount, then terms, then rate, and reports only the first failing field in a toast at
	 * the top of the screen.
	 */
	private boolean validateInputs(boolean force) {
		boolean result = true;
		String message = "";
		String loanAmount = loanAmountInput.getText().toString().trim();
		String loanTerms = loanTermsInput.getText().toString().trim();
		String interestRate = interestRateInput.getText().toString().trim();
		if (!this.isDouble(loanAmount)) {
			result = false;
			message = this.getStringById(R.string.loan_amount_label) + " "
					+ this.getStringById(R.string.msg_input_error);
		} else if (!this.isInteger(loanTerms)) {
			result = false;
			message = this.getStringById(R.string.loan_terms_label) + " "
					+ this.getStringById(R.string.msg_input_error);
		} else if (!this.isDouble(interestRate)) {
			result = false;
			message = this.getStringById(R.string.interest_rate_label) + " "
					+ this.getStringById(R.string.msg_input_error);
		}

		if (!result) {
			Toast msg = Toast.makeText(this, message, Toast.LENGTH_LONG);
			msg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			msg.show();
		}
		return result;
	}

	/**
	 * Restores the last saved form values. The ad container stays hidden until a successful
	 * calculation in a display mode other than 1 shows it.
	 */
	private void initViews() {
		int displayMode = settings.getDisplayMode();
		int type = settings.getLoanType();
		String loanAmount = settings.getLoanAmount();
		String loanTerms = settings.getLoanTerms();
		String interestRate = settings.getInterestRate();
		loanTypeSpinner = (Spinner)this.findViewById(R.id.spinner);
		resultList = (ListView)this.findViewById(R.id.listResult);
		loanAmountInput = (EditText)this.findViewById(R.id.loanAmount);
		loanTermsInput = (EditText)this.findViewById(R.id.loanTerms);
		interestRateInput = (EditText)this.findViewById(R.id.interestRate);
		modeButton = (Button)this.findViewById(R.id.btnMode);
		adContainer = (LinearLayout)this.findViewById(R.id.adView);
		loanTypeSpinner.setSelection(type);
		loanAmountInput.setText(loanAmount);
		loanTermsInput.setText(loanTerms);
		interestRateInput.setText(interestRate);

		// The mode button's background follows the display mode: border_b for mode 1 and border_f
		// otherwise, the same pairing that setDisplayMode uses.
		if (displayMode == 1) {
			modeButton.setBackgroundResource(R.drawable.border_b);
		} else {
			modeButton.setBackgroundResource(R.drawable.border_f);
		}
		adContainer.setVisibility(View.GONE);
	}

	private void saveInputs() {
		int type = loanTypeSpinner.getSelectedItemPosition();
		String loanAmount = loanAmountInput.getText().toString().trim();
		String loanTerms = loanTermsInput.getText().toString().trim();
		String interestRate = interestRateInput.getText().toString().trim();
		settings.setLoanType(type);
		settings.setLoanAmount(loanAmount);
		settings.setLoanTerms(loanTerms);
		settings.setInterestRate(interestRate);
	}

	private static void onAdsInitialized(InitStatus initializationStatus) {
		// Nothing to do once initialization completes
	}

	/**
	 * Loading is asynchronous: interstitialAd stays null until onLoaded runs, and a failed load
	 * leaves it null, so showAdFromResult then shows nothing.
	 */
	private void loadInterstitialAd() {
		adShown = false;
		AdRequest adRequest = new AdRequest.Builder().build();
		FullScreenAd.load(
				this,
				getString(R.string.ad_interstital_unit_id),
				adRequest,
				new FullScreenAdLoadCallback() {
					@Override
					public void onLoadFailed(LoadFailure loadAdError) {
						interstitialAd = null;
					}

					@Override
					public void onLoaded(FullScreenAd ad) {
						interstitialAd = ad;
					}
				});
	}

	private void showAd() {
		// Only attaches the callback that clears the ad and loads the next when it finishes; it
		// does not display the ad.
		if (interstitialAd != null && !adShown) {
			interstitialAd.setContentCallback(new FullScreenCallback() {
				@Override
				public void onAdOpened() {
				}

				@Override
				public void onAdFailedToShow(AdFailure adError) {
				}

				@Override
				public void onAdFinished() {
					interstitialAd = null;
					loadInterstitialAd();
				}
			});
		}
	}

	/**
	 * Marks the ad as shown before showing it, so showAd won't attach another callback. When the
	 * ad finishes, the callback loads a new one, which resets adShown.
	 */
	private void showAdFromResult() {
		showAd();
		adShown = true;
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			return;
		}
	}

	private void calculateAndShow(boolean showMessage) {
		// hide keyboard
		this.hideKeyboard();
		// Inputs are saved before validation, so even invalid text is stored and restored on the
		// next launch.
		saveInputs();
		if (!this.validateInputs(showMessage)) {
			adContainer.setVisibility(View.GONE);
			return;
		}

		int loanType = loanTypeSpinner.getSelectedItemPosition();
		String _loanAmount = loanAmountInput.getText().toString().trim();
		String _loanTerms = loanTermsInput.getText().toString().trim();
		String _interestRate = interestRateInput.getText().toString().trim();
		String loanAmountLabel = this.getStringById(R.string.loan_amount_label);
		String loanTermsLabel = this.getStringById(R.string.loan_terms_label);
		String interestRateLabel = this.getStringById(R.string.interest_rate_label);
		int loanTerms = Integer.valueOf(_loanTerms);
		// More than 80 periods opens a progress dialog, so 120 shows one and 60 does not. The
		// dialog closes when the handler receives message 0 or 1.
		boolean showProgress = loanTerms > 80;
		if (showProgress) {
			String message = loanAmountLabel + " : " + _loanAmount + "\r\n" + loanTermsLabel
					+ " : " + _loanTerms + "\r\n" + interestRateLabel + " : " + _interestRate;
			this.showProgressDialog(message);
		}
		int displayMode = settings.getDisplayMode();
		int _style, dataStyle;
		// Display mode 1 uses the extended row layouts with ads hidden; any other value uses the
		// standard rows and shows the ad container.
		if (displayMode == 1) {
			adContainer.setVisibility(View.GONE);
			_style = R.layout.schedule_item_ex;
			dataStyle = R.layout.schedule_data_ex;
		} else {
			adContainer.setVisibility(View.VISIBLE);
			dataStyle = R.layout.schedule_data;
			_style = R.layout.schedule_item;
		}

		LoanScheduleTask task = new LoanScheduleTask(this, resultList, _style, dataStyle,
				displayMode, handler, loanType, Double.valueOf(_loanAmount), loanTerms,
				Double.valueOf(_interestRate));
		task.execute("");
	}

	public void calculate(View v) {
		calculateAndShow(true);
	}

	public void exit(View v) {
		this.finish();
	}

	public void openRateIfNeeded() {
		if (settings.shouldShowRate()) {
			Intent intent = new Intent();
			intent.setClass(this, RateActivity.class);
			this.startActivity(intent);
		}
	}

	public void openRemindingActivity() {
		Intent intent = new Intent();
		intent.setClass(LcMainActivity.this, RemindingActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lc_main);
		LayoutUtil.setupRootLayout(this, R.id.rootLayout);
		// Initialization runs asynchronously, and its completion callback does nothing.
		MobileAds.initialize(this, status -> {
			onAdsInitialized(status);
		});
		loadInterstitialAd();
		pendingFlagR = false;
		settings = new LoanSettings(this);
		handler = new DismissHandler();
		initViews();
		savedVersion = settings.getSavedVersion();
		// For example, a saved version of 37 writes 38 and shows the reminder. A saved version of
		// 38 opens the rate screen only when settings says so.
		if (savedVersion <= versionCode) {
			settings.setSavedVersion(versionCode + 1);
			try {
				this.openRemindingActivity();
			} catch (Exception e) {
			}
		} else {
			this.openRateIfNeeded();
		}
		if (adsEnabled) {
			adHelper = new AdaptiveBannerManager(this);
			adHelper.show();
		}
	}

	/**
	 * Bound to the main looper so messages 0 or 1 dismiss the dialog on the UI thread, whichever
	 * thread sends them.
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
		if (adsEnabled) {
			adHelper.destroy();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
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
	 * The chart screen reads its own chart mode from settings, so only the type and the three
	 * trimmed strings travel as extras.
	 */
	public void setChartScreen(View v) {
		this.saveInputs();
		if (!this.validateInputs(true)) {
			return;
		}
		String _loanAmount = loanAmountInput.getText().toString().trim();
		String _loanTerms = loanTermsInput.getText().toString().trim();
		String _interestRate = interestRateInput.getText().toString().trim();
		int displayMode = settings.getDisplayMode();
		int loanType = loanTypeSpinner.getSelectedItemPosition();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("type", loanType);
		bundle.putString("loanAmount", _loanAmount);
		bundle.putString("loanTerms", _loanTerms);
		bundle.putString("interestRate", _interestRate);
		intent.putExtras(bundle);
		intent.setClass(this, ChartActivity.class);
		this.startActivity(intent);
	}

	/**
	 * When no view has focus, getCurrentFocus returns null; the resulting exception is swallowed
	 * along with any other.
	 */
	private void hideKeyboard() {
		try {
			((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	/**
	 * Toggles 1 to 2 and any other stored value to 1, then recalculates with showMessage false.
	 */
	public void setDisplayMode(View v) {
		int displayMode = settings.getDisplayMode();
		if (displayMode == 1) {
			settings.setDisplayMode(2);
			modeButton.setBackgroundResource(R.drawable.border_f);
		} else {
			modeButton.setBackgroundResource(R.drawable.border_b);
			settings.setDisplayMode(1);
		}

		calculateAndShow(false);
	}

	/**
	 * showAd only prepares the callback for an ad that has already loaded. The ad itself is shown
	 * when FullScreenActivity returns RESULT_OK under request code 100.
	 */
	public void setFullScreen(View view) {
		showAd();
		saveInputs();
		if (!this.validateInputs(true)) {
			return;
		}
		String _loanAmount = loanAmountInput.getText().toString().trim();
		String _loanTerms = loanTermsInput.getText().toString().trim();
		String _interestRate = interestRateInput.getText().toString().trim();
		int displayMode = settings.getDisplayMode();
		int loanType = loanTypeSpinner.getSelectedItemPosition();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("mShowFullAds", showFullAds);
		bundle.putInt("mode", displayMode);
		bundle.putInt("type", loanType);
		bundle.putString("loanAmount", _loanAmount);
		bundle.putString("loanTerms", _loanTerms);
		bundle.putString("interestRate", _interestRate);
		intent.putExtras(bundle);
		intent.setClass(this, FullScreenActivity.class);
		this.startActivityForResult(intent, 100);
		showFullAds = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Other request codes and a cancelled result leave the ad unshown.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			showAdFromResult();
		}
	}

	private void dismissProgressDialog() {
		int loanTerms = Integer.valueOf(loanTermsInput.getText().toString().trim());

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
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
