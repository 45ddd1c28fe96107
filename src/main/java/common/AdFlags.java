package common;

/**
 * Switches for the app's ads: the banner on the main and chart screens, and the interstitial.
 */
public class AdFlags {
	/**
	 * Static, so there is one switch per process, shared by every screen.
	 */
	public static boolean bannerAds = true;
	public static boolean fullScreenAds = true;
}
