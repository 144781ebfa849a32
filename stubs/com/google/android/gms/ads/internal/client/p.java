// Stand-in for Mobile Ads' internal manager (the MobileAds static calls) under the name the code
// calls. Plain: initialize does nothing; a(Context) hands out the stand-in rewarded ad d.b.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.d.b;

public class p {
    private static p instance;

    /** The process singleton. */
    public static p a() {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    /** MobileAds.initialize(context, appId) */
    public void a(Context context, String appId) {
    }

    /** MobileAds.getRewardedVideoAdInstance(context) */
    public b a(Context context) {
        // Mobile Ads hands out one shared rewarded ad; this makes a new one on each call, so
        // listener and loaded state are not shared between callers.
        return new b();
    }
}
