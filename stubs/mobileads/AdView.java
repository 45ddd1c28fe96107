// Stand-in for the ads SDK's banner view: an empty view in the banner's place, since there is no
// ad service to load from.
package mobileads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the SDK's view stores the id and throws if it is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Load: no ad service, nothing to load. */
    public void b(AdRequest request) {
    }

    /** Pause. */
    public void a() {
    }

    /** Resume. */
    public void c() {
    }

    /** Destroy. */
    public void d() {
    }
}
