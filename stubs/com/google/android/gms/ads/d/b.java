// Stand-in for Mobile Ads' RewardedVideoAd under the name the code calls. Plain, no network:
// a load posts "loaded" to the main looper; a show of a loaded ad calls opened, started,
// rewarded and closed on the listener, in that order, on the calling thread.
package com.google.android.gms.ads.d;

import android.os.Handler;
import android.os.Looper;

public class b {
    private c listener;
    private boolean loaded;

    /** setRewardedVideoAdListener */
    public void a(c listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void a(String adUnitId, Object request) {
        // The unit id and request are ignored and every load succeeds, unlike a real network load,
        // which can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    /** isLoaded */
    public boolean a() {
        return loaded;
    }

    /** show */
    public void b() {
        // A show before the posted load has run does nothing, so a test must idle the main looper
        // first.
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            // The real ad calls these as the video plays and closes; here all four run before show
            // returns, and the reward always comes.
            listener.b();
            listener.c();
            listener.a(new a_2());
            listener.d();
        }
    }
}
