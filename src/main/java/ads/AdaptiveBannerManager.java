package ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import mobileads.AdRequest;
import mobileads.AdSize;
import mobileads.AdView;

/**
 * Builds an adaptive banner sized to its container's width; show() must run before any other
 * method, since loadAd and computeAdSize read bannerContainer.
 */
public class AdaptiveBannerManager {

    // VARIABLES
    private Activity activity;
    private AdView adView;
    private LinearLayout bannerContainer;
    private final String TAG = "AdaptiveBanner";

    // CONSTRUCTOR
    public AdaptiveBannerManager(Activity activity) {
        this.activity = activity;
    }

    // Determine the screen width (less decorations) to use for the ad width
    private AdSize computeAdSize() {

        // Determine the screen width (less decorations) to use for the ad width
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // A view that has not been laid out yet reports width 0, so the display width is used as
        // the fallback.
        float adWidthPixels = bannerContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The adaptive size takes its width in dp, so pixels are divided by density; for example
        // 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.a(activity, adWidth);
    }


    private void loadAd() {

        adView = new AdView(activity);
        adView.setAdUnitId(activity.getResources().getString(R.string.banner_id));
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);

        AdSize adSize = computeAdSize();

        // The container height is set from the size's dp height before the size is assigned to the
        // view.
        applyContainerHeight(adSize.b());
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.b(adRequest);
    }


    private void applyContainerHeight(int adHeight) {

        LinearLayout.LayoutParams bannerContainerParams = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();

        float density = activity.getResources().getDisplayMetrics().density ;

        // set layout height to AdView height
        bannerContainerParams.height = (int) (adHeight * density + 0.5f);

        // set AdView top margin
        int marginTop = (int) (5 * density + 0.5f);
        bannerContainerParams.setMargins(0, marginTop, 0, 0);

        // set the frame background
        bannerContainer.setBackgroundResource(R.drawable.container_frame);

        bannerContainer.setLayoutParams(bannerContainerParams);
    }


    public void pause() {

        if (adView != null) {
            adView.a();
        }
    }

    public void resume() {

        if (adView != null) {
            adView.c();
        }
    }

    public void destroy() {

        if (adView != null) {
            adView.d();
        }
    }

    public void show() {

        // The container is looked up here, so calling pause, resume or destroy before show only
        // skips when adView is still null.
        bannerContainer = (LinearLayout) activity.findViewById(R.id.ad_view_container);

        // Posting defers loadAd until after layout, so the container usually has a real width by
        // then.
        bannerContainer.post(new Runnable() {

            @Override
            public void run() {
                loadAd();
            }
        });
    }
}
