/*
 * Launches the main screen and lets the main looper run its queued work. It then prints the title,
 * every visible text and list row, and the activity the launch started next. print walks the view
 * tree depth first.
 */
package com.lorrilix.yourloancalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilix.yourloancalculator.activity.LcMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the launcher activity under Robolectric, its host here, and prints what the
 * screen shows and which activity the launch opened next. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity main = Robolectric.buildActivity(LcMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + main.getTitle() + " (" + main.getClass().getSimpleName() + ")");
		print(main.getWindow().getDecorView());
		Intent next = shadowOf(main).getNextStartedActivity();
		System.out.println("== opened next: "
				+ (next == null ? "nothing" : next.getComponent().getClassName()));
	}

	private static void print(View view) {
		// A hidden view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// ListView is tested before ViewGroup, so its adapter items are printed rather than its
		// child row views.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			// The adapter is checked on each pass; a null adapter prints no rows.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				System.out.println("row: " + list.getAdapter().getItem(i));
			}
		} else if (view instanceof TextView) {
			// Also covers TextView subclasses such as buttons and edit fields.
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
