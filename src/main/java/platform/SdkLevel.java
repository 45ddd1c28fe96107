package platform;

import android.os.Build;

public class SdkLevel {

	/** PackageManager.isInstantApp exists from API 26 on. */
	public static boolean supportsInstantApps() {
		// Guard calls to isInstantApp with this; older devices lack the method.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}
}
