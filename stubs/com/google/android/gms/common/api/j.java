// Stand-in for Play services' GoogleApiClient under the name the code calls. Keeps the Context
// for location.f.b (which hands on to android.location.LocationManager); b() (connect) posts
// onConnected to the main looper, and does nothing while connected; c() disconnects.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * No isConnected or blockingConnect here, unlike the real client.
 */
public class j {
    public final Context context;
    private final l callbacks;
    private boolean connected;

    j(Context context, l callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** connect: onConnected(null) follows on the main looper, unless already connected. */
    public void b() {
        if (connected) {
            return;
        }
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callbacks != null) {
                    callbacks.a((android.os.Bundle) null);
                }
            }
        });
    }

    /** disconnect */
    public void c() {
        connected = false;
    }
}
