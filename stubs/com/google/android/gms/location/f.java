// Stand-in for Play services' LocationServices under the name the code calls: a is the API token,
// b the fused location API, which hands on to android.location.LocationManager.
// Provider by priority: 100 (high accuracy) -> "gps"; every other (GpsTracker uses 104, low power)
// -> "network". Updates come on the main looper with minTime = interval, minDistance 0.
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.j;

import java.util.HashMap;
import java.util.Map;

public final class f {
    /** LocationServices.API */
    public static final Object a = new Object();
    /** LocationServices.FusedLocationApi */
    public static final Api b = new Api();

    private f() {
    }

    public static final class Api {
        private final Map<e, LocationListener> listeners = new HashMap<>();

        private Api() {
        }

        /** requestLocationUpdates */
        public void a(j client, LocationRequest request, final e listener) {
            // There is no connection check here, whereas the real API throws IllegalStateException
            // on an unconnected client; fastestInterval is never read.
            LocationManager manager = (LocationManager) client.context.getSystemService(android.content.Context.LOCATION_SERVICE);
            String provider = request.priority == 100 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            LocationListener androidListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.a(location);
                }
            };
            a(client, listener);
            listeners.put(listener, androidListener);
            // This always uses the main looper, whereas the real call delivers on the calling
            // thread's looper.
            manager.requestLocationUpdates(provider, request.interval, 0f, androidListener, Looper.getMainLooper());
        }

        /** removeLocationUpdates */
        public void a(j client, e listener) {
            LocationListener androidListener = listeners.remove(listener);
            if (androidListener != null) {
                LocationManager manager = (LocationManager) client.context.getSystemService(android.content.Context.LOCATION_SERVICE);
                manager.removeUpdates(androidListener);
            }
        }
    }
}
