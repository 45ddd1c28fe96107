/*
 * Wraps one private SharedPreferences file with typed getters and setters, one key per setting.
 * Each setter writes with apply, so it returns before the write reaches disk, but later reads
 * through the same preferences already see the new value. The loan inputs are kept as the raw
 * strings typed in, and shouldShowRate keeps its own launch counter in the same file.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and inputs, kept in SharedPreferences across screens and launches.
 */
public class LoanSettings {
	private static final String PREFS_NAME = "loan_settings";
	/**
	 * The number of shouldShowRate calls between answers of true.
	 */
	private static final int RATE_INTERVAL = 10;
	private final SharedPreferences prefs;

	public LoanSettings(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public int getChartMode() {
		return prefs.getInt("chartMode", 1);
	}

	public void setChartMode(int chartMode) {
		prefs.edit().putInt("chartMode", chartMode).apply();
	}

	public int getDisplayMode() {
		return prefs.getInt("displayMode", 1);
	}

	public void setDisplayMode(int displayMode) {
		prefs.edit().putInt("displayMode", displayMode).apply();
	}

	public int getLoanType() {
		// Defaults to 0 before anything is saved, as do the counter and saved version.
		return prefs.getInt("loanType", 0);
	}

	public void setLoanType(int loanType) {
		prefs.edit().putInt("loanType", loanType).apply();
	}

	public String getLoanAmount() {
		// Empty until saved, so the input fields start blank on a first launch.
		return prefs.getString("loanAmount", "");
	}

	public void setLoanAmount(String loanAmount) {
		prefs.edit().putString("loanAmount", loanAmount).apply();
	}

	public String getLoanTerms() {
		return prefs.getString("loanTerms", "");
	}

	public void setLoanTerms(String loanTerms) {
		prefs.edit().putString("loanTerms", loanTerms).apply();
	}

	public String getInterestRate() {
		return prefs.getString("interestRate", "");
	}

	public void setInterestRate(String interestRate) {
		prefs.edit().putString("interestRate", interestRate).apply();
	}

	public int getSavedVersion() {
		return prefs.getInt("savedVersion", 0);
	}

	public void setSavedVersion(int savedVersion) {
		prefs.edit().putInt("savedVersion", savedVersion).apply();
	}

	/**
	 * Counts each launch that asks, and answers true on every tenth.
	 */
	public boolean shouldShowRate() {
		// Read, add one and store before testing: a stored 9 becomes 10, and 10 % 10 == 0 gives
		// true. The count is never reset, so 20, 30 and so on also answer true.
		int launches = prefs.getInt("rateLaunches", 0) + 1;
		prefs.edit().putInt("rateLaunches", launches).apply();
		return launches % RATE_INTERVAL == 0;
	}
}
