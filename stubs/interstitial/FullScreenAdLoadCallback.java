// Stand-in for the ads SDK's interstitial load callback.
package interstitial;

import adcore.LoadFailure;

public abstract class FullScreenAdLoadCallback {
    public abstract void onLoaded(FullScreenAd ad);

    public abstract void onLoadFailed(LoadFailure loadAdError);
}
