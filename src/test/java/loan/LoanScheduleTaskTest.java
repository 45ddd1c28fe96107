/*
 * Runs the schedule computation by calling computeInBackground directly on the test thread,
 * outside any executor. Rows carry the same keys and formatting as the main screen's list.
 */
package loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The schedule rules that the main and full-screen schedules rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoanScheduleTaskTest {

	@SuppressWarnings("unchecked")
	private static List<Map<String, String>> schedule(int type, double principal, int terms, double rate) {
		return new LoanScheduleTask(RuntimeEnvironment.getApplication(), null, 0, 0, 1, null,
				type, principal, terms, rate).computeInBackground("");
	}

	@Test
	public void annuityWithoutInterestSplitsPrincipalEvenly() {
		List<Map<String, String>> rows = schedule(0, 1200, 12, 0);
		// With zero interest the annuity is 1200 / 12 = 100.00 a month, all of it principal; row
		// 12 is the sum row.
		assertEquals("100.00", rows.get(0).get("tvPaymentValue"));
		assertEquals("0.00", rows.get(0).get("tvInterestValue"));
		assertEquals("100.00", rows.get(11).get("tvPrincipalValue"));
		assertEquals("1,200.00", rows.get(12).get("tvPaymentValue"));
	}

	@Test
	public void zeroTermsGiveAnEmptyTableForEveryType() {
		for (int type = 0; type < 3; type++) {
			// Zero terms give no rows at all, not even a sum row.
			assertTrue("type " + type, schedule(type, 1000, 0, 12).isEmpty());
		}
	}
}
