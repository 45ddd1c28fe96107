/*
 * Runs PackageHelper against Robolectric's package manager, with this app's own package as the
 * known one. Lookups of label, icon, ApplicationInfo and PackageInfo must succeed for that package
 * and throw NameNotFoundException for one that is not installed. Permission answers follow
 * whatever the shadow application has granted. Instant-app answers are driven by marking a package
 * with PRIVATE_FLAG_INSTANT and installing it into the shadow package manager, and for callers by
 * mapping a uid to that package and making it the calling uid.
 */
package app.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {
	private static final String OWN = "com.lorrilix.yourloancalculator";
	private final Application app = RuntimeEnvironment.getApplication();
	private final PackageHelper helper = new PackageHelper(app);

	@Test
	public void describesThisAppAndChecksItsPermissions() throws Exception {
		assertEquals("Loan Calculator", helper.getApplicationLabel2(OWN).toString());
		Pair<CharSequence, Drawable> labelAndIcon = helper.getApplicationLabelAndIcon(OWN);
		assertEquals("Loan Calculator", labelAndIcon.first.toString());
		assertNotNull(labelAndIcon.second);
		assertEquals(OWN, helper.getApplicationInfo2(OWN, 0).packageName);
		assertEquals(OWN, helper.getPackageInfo2(OWN, 0).packageName);

		// Denied at first and granted only after the shadow application grants it, so the helper
		// reads the current grant state.
		assertEquals(PackageManager.PERMISSION_DENIED, helper.checkSelfPermission(Manifest.permission.INTERNET));
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkSelfPermission(Manifest.permission.INTERNET));
		// CAMERA is never granted, so the per-package check for this app stays denied.
		assertEquals(PackageManager.PERMISSION_DENIED, helper.checkPackagePermission(Manifest.permission.CAMERA, OWN));
	}

	@Test
	public void unknownPackageIsNotFound() {
		String unknown = "org.example.absent";
		assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getApplicationLabel2(unknown));
		assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getApplicationLabelAndIcon(unknown));
		assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getApplicationInfo2(unknown, 0));
		assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getPackageInfo2(unknown, 0));
	}

	@Test
	public void instantAppAnswersForThisAppAndForOtherCallers() {
		// With the default calling uid, the caller is not an instant app.
		assertFalse(helper.isCallerInstantApp());

		PackageInfo instant = new PackageInfo();
		instant.packageName = "org.example.instant";
		instant.applicationInfo = new ApplicationInfo();
		instant.applicationInfo.packageName = instant.packageName;
		instant.applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
		shadowOf(app.getPackageManager()).installPackage(instant);
		// Uid 4321 resolves to the instant package, so the check answers true; 4322 has no name
		// mapped and answers false.
		shadowOf(app.getPackageManager()).setNameForUid(4321, instant.packageName);
		ShadowBinder.setCallingUid(4321);
		assertTrue(helper.isCallerInstantApp());
		ShadowBinder.setCallingUid(4322);
		assertFalse(helper.isCallerInstantApp());
	}

	@Test
	public void instantAppUtilAsksThePlatformForThisApp() throws Exception {
		PackageInfo own = app.getPackageManager().getPackageInfo(OWN, 0);
		// Flagging this app's own ApplicationInfo and reinstalling it makes the platform report
		// the app itself as instant.
		own.applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
		shadowOf(app.getPackageManager()).installPackage(own);
		assertTrue(InstantAppUtil.isInstantApp2(app));
	}
}
