/*
 * Shows the rate prompt text and closes on either of its two buttons. The button with id
 * btnCaculate first tries to open a store page for this app through a market URI. The close button
 * only finishes.
 */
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

import common.LayoutUtil;

/**
 * Rate prompt, opened now and then by the main screen; it reuses the reminder layout.
 */
public class RateActivity extends AppCompatActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reminding);
		LayoutUtil.setupRootLayout(this, R.id.rootLayout);
		((Button)this.findViewById(R.id.closeButton)).setOnClickListener(this);
		((Button)this.findViewById(R.id.btnCaculate)).setOnClickListener(this);
		((TextView)this.findViewById(R.id.rmReminding)).setText(R.string.rate_prompt);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCaculate) {
			// Built from getPackageName, so the link follows the package id the app is installed
			// under.
			Uri marketURI = Uri.parse("market://details?id=" + getPackageName());
			try {
				// With no app to handle the market URI, the exception is swallowed and the prompt
				// still closes below.
				startActivity(new Intent(Intent.ACTION_VIEW, marketURI));
			} catch (ActivityNotFoundException e) {
			}
		}
		finish();
	}
}
