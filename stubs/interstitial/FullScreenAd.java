// Stand-in for the ads SDK's interstitial ad: every request is filled at once, and showing one
// puts up a toast in the ad's place, then reports it opened and finished.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import adcore.AdRequest;
import adcore.FullScreenCallback;

public class FullScreenAd {
    private FullScreenCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            FullScreenAdLoadCallback callback) {
        // The callback runs before load returns and never fails; the SDK loads asynchronously and
        // can fail.
        callback.onLoaded(new FullScreenAd());
    }

    public void setContentCallback(FullScreenCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void show(Activity activity) {
        Toast.makeText(activity, "Interstitial ad", Toast.LENGTH_SHORT).show();
        if (contentCallback != null) {
            contentCallback.onAdOpened();
            contentCallback.onAdFinished();
        }
    }
}
