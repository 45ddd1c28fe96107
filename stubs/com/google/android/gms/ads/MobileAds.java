// Stand-in for the mobile ads SDK's entry point, which no registry serves here: there is no ad
// service to start, so initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import adinit.InitCompleteListener;
import adinit.InitStatus;

public class MobileAds {

    public static void initialize(Context context, InitCompleteListener listener) {
        // The listener is called before initialize returns; the SDK calls it later, once startup
        // finishes.
        listener.onInitializationComplete(new InitStatus());
    }
}
