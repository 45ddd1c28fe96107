// Stand-in for the ads SDK's adaptive banner size: the given width, a standard banner's height.
package mobileads;

import android.content.Context;

public final class AdSize {
    private static final int BANNER_HEIGHT_DP = 50;
    private final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /** An adaptive banner size widthDp wide. */
    public static AdSize a(Context context, int widthDp) {
        return new AdSize(widthDp);
    }

    /** Height in dp. */
    public int b() {
        return BANNER_HEIGHT_DP;
    }
}
