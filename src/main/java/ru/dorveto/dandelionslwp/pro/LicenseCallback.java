/*
 * Passes the integers given to a and b to listener.setRotation unchanged and only logs the code
 * given to c; the package-visible constructor ignores its byte argument and calls the private one.
 */
package ru.dorveto.dandelionslwp.pro;

import android.util.Log;

final class LicenseCallback implements com.google.android.a.a.m {
    private WallpaperListener listener;

    private LicenseCallback(WallpaperListener listener) {
        this.listener = listener;
    }

    @Override
    public final void a(int result) {
        listener.setRotation(result);
    }

    @Override
    public final void b(int retryCount) {
        listener.setRotation(retryCount);
    }

    @Override
    public final void c(int errorCode) {
        Log.d("LICENSEDA", "ERROR CHECK LICENSED!!!!!!!!!!!!!!!! " + errorCode);
    }

    LicenseCallback(WallpaperListener listener, byte tag) {
        this(listener);
    }
}
