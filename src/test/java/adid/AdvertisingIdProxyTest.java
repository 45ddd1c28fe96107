/*
 * Checks that the proxy reads the id and the limit-tracking flag from the binder it wraps, and
 * that setLimitAdTracking can turn the flag off and back on. The assertions expect each set call
 * to return the value just set, and the getter to agree with it.
 */
package adid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.identifier.AdvertisingIdBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdProxyTest {

	@Test
	public void readsIdAndSwitchesLimitTrackingBothWays() throws Exception {
		AdvertisingIdProxy proxy = new AdvertisingIdProxy(new AdvertisingIdBinder("ad-id-1", true));
		assertEquals("ad-id-1", proxy.getId());
		assertTrue(proxy.isLimitAdTrackingEnabled());

		assertFalse(proxy.setLimitAdTracking(false));
		assertFalse(proxy.isLimitAdTrackingEnabled());
		assertTrue(proxy.setLimitAdTracking(true));
		assertTrue(proxy.isLimitAdTrackingEnabled());
	}
}
