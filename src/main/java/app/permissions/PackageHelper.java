/*
 * Wraps a Context's PackageManager and permission checks so callers can query permissions,
 * application info, labels and icons through one object. isCallerInstantApp combines the Binder
 * calling uid with InstantAppUtil. Calls from this app's own uid use the cached per-application
 * answer. Calls from other uids ask the package manager about the package registered for that uid.
 */
package app.permissions;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Process;
import android.util.Pair;

import platform.SdkLevel;

public class PackageHelper {
    protected final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * checkCallingOrSelfPermission checks the IPC caller while a Binder call is being handled and
     * this process otherwise, so one call answers for whoever invoked the current code.
     */
    public int checkSelfPermission(final String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(final String permission, final String pkgName) {
        return context.getPackageManager().checkPermission(permission, pkgName);
    }

    public ApplicationInfo getApplicationInfo2(final String packageName, final int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel2(final String packageName)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    /**
     * Fetches ApplicationInfo once with flags 0 and takes both label and icon from it. An unknown
     * package throws NameNotFoundException before the pair is built.
     */
    public Pair<CharSequence, Drawable> getApplicationLabelAndIcon(final String packageName)
            throws PackageManager.NameNotFoundException {
        final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        return Pair.create(context.getPackageManager().getApplicationLabel(applicationInfo),
                context.getPackageManager().getApplicationIcon(applicationInfo));
    }

    public PackageInfo getPackageInfo2(final String packageName, final int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Returns whether the caller is an instant app or not.
     */
    public boolean isCallerInstantApp() {
        // Ordinary in-process calls also land here, because outside a Binder transaction
        // getCallingUid returns this process's uid.
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppUtil.isInstantApp2(context);
        } else if (SdkLevel.supportsInstantApps()) {
            // For other callers, ask the package manager about the package registered for the calling uid.
            String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (packageName != null) {
                return context.getPackageManager().isInstantApp(packageName);
            }
        }
        // Reached for a foreign uid with no registered package name, or on SDK levels without
        // instant app support, so those callers count as not instant.
        return false;
    }
}
