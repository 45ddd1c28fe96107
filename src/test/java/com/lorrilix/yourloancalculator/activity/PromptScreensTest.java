/*
 * Checks the reminder and rate screens, which close on every button. clickAndGetIntent clicks a
 * view, requires the activity to be finishing and returns the activity the click started, or null.
 * The reminder's text and store link depend on the default locale. The rate prompt links to this
 * app's own package.
 */
package com.lorrilix.yourloancalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorrilix.yourloancalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The reminder screen and the rate prompt, which share a layout. */
@RunWith(RobolectricTestRunner.class)
public class PromptScreensTest {

	private static Intent clickAndGetIntent(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Both screens finish on every button, so a click that did not finish fails here.
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void reminderShowsItsTextAndItsButtonsClose() {
		Activity reminder = Robolectric.buildActivity(RemindingActivity.class).setup().get();
		assertTrue(((TextView) reminder.findViewById(R.id.rmReminding)).getText().toString()
				.startsWith("Thank you"));
		// Close starts nothing.
		assertNull(clickAndGetIntent(reminder, R.id.closeButton));

		Activity rate = Robolectric.buildActivity(RemindingActivity.class).setup().get();
		// The reminder's other button opens a market page for the package named below, not for
		// this app.
		Intent market = clickAndGetIntent(rate, R.id.btnCaculate);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.xwstock", market.getDataString());
	}

	@Test
	public void reminderInTaiwanShowsInlineTextAndItsLink() {
		Locale before = Locale.getDefault();
		// The activity is built after the switch, so it reads the Taiwan text and link; the
		// finally block restores the locale for later tests.
		Locale.setDefault(Locale.TAIWAN);
		try {
			Activity reminder = Robolectric.buildActivity(RemindingActivity.class).setup().get();
			assertTrue(((TextView) reminder.findViewById(R.id.rmReminding)).getText().toString()
					.startsWith("感謝"));
			assertEquals("market://details?id=com.example.yourstock",
					clickAndGetIntent(reminder, R.id.btnCaculate).getDataString());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void ratePromptOpensThisAppsStorePageOrCloses() {
		Activity prompt = Robolectric.buildActivity(RateActivity.class).setup().get();
		assertEquals(prompt.getString(R.string.rate_prompt),
				((TextView) prompt.findViewById(R.id.rmReminding)).getText().toString());
		Intent market = clickAndGetIntent(prompt, R.id.btnCaculate);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The rate prompt's link uses this app's own package id.
		assertEquals("market://details?id=com.lorrilix.yourloancalculator", market.getDataString());

		Activity closed = Robolectric.buildActivity(RateActivity.class).setup().get();
		assertNull(clickAndGetIntent(closed, R.id.closeButton));
	}
}
