package app.permissions;

import android.content.Context;

import platform.SdkLevel;

/** Utility class that determines whether the app is being run as an instant app. */
public abstract class InstantAppUtil {
  private static Context cachedContext;
  private static Boolean cachedIsInstantApp;

  /** Returns true if the app is running as an instant app. */
  public static synchronized boolean isInstantApp2(Context context) {
    Context applicationContext = context.getApplicationContext();
    // The cache is keyed on the application context by identity, so a different application
    // context recomputes the answer instead of reusing one computed for another.
    if (cachedContext != null && cachedIsInstantApp != null && cachedContext == applicationContext) {
      return cachedIsInstantApp;
    }
    // Cleared first so a throw from the lookup below leaves no stale answer that a later call with
    // the same context would return.
    cachedIsInstantApp = null;

    if (SdkLevel.supportsInstantApps()) {
      cachedIsInstantApp = applicationContext.getPackageManager().isInstantApp();
    } else {
      // Without the platform API, look for the instant apps runtime class
      try {
        context
            .getClassLoader()
            .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        cachedIsInstantApp = true;
      } catch (ClassNotFoundException e) {
        cachedIsInstantApp = false;
      }
    }
    // Stored only after a value is known, so the cache check never pairs this context with a
    // missing result.
    cachedContext = applicationContext;
    return cachedIsInstantApp;
  }
}
