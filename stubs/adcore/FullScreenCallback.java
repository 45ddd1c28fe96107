// Stand-in for the ads SDK's full-screen content callback.
package adcore;

public abstract class FullScreenCallback {
    public abstract void onAdOpened();

    public abstract void onAdFailedToShow(AdFailure adError);

    public abstract void onAdFinished();
}
