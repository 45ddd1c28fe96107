package com.lorrilix.yourloancalculator.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.lorrilix.yourloancalculator.R;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

/** Drives the screens as a user would, and waits for their background tasks. */
final class Screens {

	/** Lets every queued AsyncTask run, then the main looper deliver its results. */
	static void finishTasks() throws InterruptedException {
		// The serial executor runs tasks one at a time in order, so this marker runs only after
		// every task queued before it.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// Fails instead of hanging when a task never ends.
		if (!done.await(10, TimeUnit.SECONDS)) {
			throw new AssertionError("background task did not finish");
		}
		// Task results are posted to the main looper; idling delivers them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches the main screen and types a loan into it. */
	static LcMainActivity mainScreen(int type, String amount, String terms, String rate) {
		LcMainActivity main = Robolectric.buildActivity(LcMainActivity.class).setup().get();
		// Runs what the launch posted before the inputs are typed.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) main.findViewById(R.id.spinner)).setSelection(type);
		((EditText) main.findViewById(R.id.loanAmount)).setText(amount);
		((EditText) main.findViewById(R.id.loanTerms)).setText(terms);
		((EditText) main.findViewById(R.id.interestRate)).setText(rate);
		return main;
	}

	/** Clicks a view and waits for the task that the click starts. */
	static void click(Activity activity, int id) throws InterruptedException {
		// Tests that must look at a screen while its task runs call performClick instead.
		activity.findViewById(id).performClick();
		finishTasks();
	}

	/** The schedule row at index in the list, or null for a list without rows. */
	@SuppressWarnings("unchecked")
	static Map<String, String> row(ListView list, int index) {
		ListAdapter adapter = list.getAdapter();
		// Schedule rows are maps from view names to display strings.
		return adapter == null ? null : (Map<String, String>) adapter.getItem(index);
	}

	static int rowCount(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}
}
