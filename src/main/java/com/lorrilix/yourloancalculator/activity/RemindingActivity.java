package com.lorrilix.yourloancalculator.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilix.yourloancalculator.R;

import java.util.Locale;

import common.LayoutUtil;

/**
 * Shows a reminder screen with a close button and a second button that opens an app store listing
 * and then closes the screen. For the zh_TW default locale the message text is hard-coded; other
 * locales use the rm_reminding resource. The same locale test picks which of two store listings to
 * open.
 */
public class RemindingActivity extends AppCompatActivity implements View.OnClickListener {
	private Button closeButton;
	private Button rateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reminding);
		LayoutUtil.setupRootLayout(this, R.id.rootLayout);
		closeButton = (Button)this.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(this);
		rateButton = (Button)this.findViewById(R.id.btnCaculate);
		rateButton.setOnClickListener(this);
		TextView textView = (TextView)this.findViewById(R.id.rmReminding);
		String currentLocaleString = Locale.getDefault().toString();
		// Locale.toString gives forms such as "zh_TW" or "zh_TW_#Hant", so startsWith matches
		// both.
		if (currentLocaleString.startsWith("zh_TW")) {
			textView.setText(
					"感謝各位投資好朋友長期對於本APP的支持，在此推薦我們開發的[台股看盤軟體]，歡迎大家下載使用並給予指導建議！");
		} else {
			textView.setText(R.string.rm_reminding);
		}
	}

	private void openMarketYourStock() {
		Uri marketURI = Uri.parse("market://details?id=com.example.yourstock");
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, marketURI);
		// With no app to handle the market URI, the ActivityNotFoundException is caught and
		// onClick still closes the screen.
		try {
			startActivity(rateIntent);
		} catch (ActivityNotFoundException e) {
		}
	}

	private void openMarketXwStock() {
		Uri marketURI = Uri.parse("market://details?id=com.example.xwstock");
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, marketURI);
		try {
			startActivity(rateIntent);
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Any view other than the close button is treated as the rate button.
		if (v.getId() == R.id.closeButton) {
			finish();
		} else {
			String currentLocaleString = Locale.getDefault().toString();
			if (currentLocaleString.startsWith("zh_TW")) {
				this.openMarketYourStock();
			} else {
				this.openMarketXwStock();
			}
			finish();
		}
	}
}
