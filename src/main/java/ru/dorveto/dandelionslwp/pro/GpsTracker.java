/*
 * Gets one device location through the Google Play services location client and saves it to the
 * default shared preferences and to Settings2. The constructor builds a request with one-minute
 * intervals and a client that has this object as both listener types, then calls b() on it.
 * a(Bundle) sets connected and runs startLocationUpdates again, which opens a permission or
 * GPS-enable activity when needed or requests updates. The first reading with nonzero coordinates
 * is stored, then updates are removed and connected is cleared, so any later request goes through
 * the client again.
 */
package ru.dorveto.dandelionslwp.pro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;

import ru.dorveto.dandelionslwp.pro.Activity.GPSEnableActivity;
import ru.dorveto.dandelionslwp.pro.Activity.GPSPermissionRequestActivity;

public final class GpsTracker implements com.google.android.gms.common.api.l, com.google.android.gms.common.api.m,
        com.google.android.gms.location.e {
    Context context;
    private com.google.android.gms.common.api.j apiClient;
    private LocationRequest locationRequest;
    /**
     * Both values are in milliseconds, so 60000 is one minute; the constructor passes both to the
     * request.
     */
    private int updateIntervalMs = 60000;
    private int fastestIntervalMs = 60000;
    /**
     * Set only when this instance opens the GPS-enable activity, so the confirmation toast after a
     * reading appears only in that case.
     */
    private boolean gpsPromptShown = false;
    private String logTag = "GPS tracker";
    /**
     * Set by a(Bundle) and cleared by stopLocationUpdates and a(ConnectionResult);
     * startLocationUpdates uses it to choose between calling b() on the client and requesting
     * updates.
     */
    private boolean connected;
    /**
     * Bound to the main looper, so the toast is posted to the UI thread whichever thread
     * a(Location) runs on.
     */
    private Handler mainHandler = new GpsToastHandler(this, Looper.getMainLooper());

    public GpsTracker(Context context, WallpaperListener listener) {
        this.context = context;
        connected = false;
        Log.d(logTag, "createLocationRequest thread " + Thread.currentThread().getName());
        locationRequest = new LocationRequest();
        locationRequest.a((long) updateIntervalMs);
        locationRequest.b(fastestIntervalMs);
        // low-power priority
        locationRequest.a(104);
        buildApiClient();
        if (apiClient != null) {
            apiClient.b();
        }
    }

    private synchronized void buildApiClient() {
        Log.d(logTag, "buildGoogleApiClient thread " + Thread.currentThread().getName());
        apiClient = new com.google.android.gms.common.api.k(context)
                .a(com.google.android.gms.location.f.a)
                .a((com.google.android.gms.common.api.l) this)
                .a((com.google.android.gms.common.api.m) this)
                .b();
    }

    public final void startLocationUpdates() {
        Log.d(logTag, "startLocationUpdates");
        // When not connected, calling b() on the client is all this does; a(Bundle) later calls
        // back into this method with connected set.
        if (!connected) {
            Log.d(logTag, "is Not Connected");
            if (apiClient != null) {
                apiClient.b();
            }
        } else {
            // Without fine location permission, this tracker is handed to the permission activity
            // through a static setter and the activity is started; no updates are requested in
            // this pass.
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.d(logTag, "checkSelfPermission non grand!!!!!!");
                GPSPermissionRequestActivity.setPermissionCallback(this);
                Intent intent = new Intent(context, GPSPermissionRequestActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that
                // is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                boolean promptShown = PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean(context.getString(R.string.gps_enable_activity_was_started), false);
                // The GPS-enable screen is offered only while a stored coordinate is exactly 0 and
                // the preference flag is false; this method does not write that flag. Updates are
                // requested whether or not GPS is enabled.
                if ((Settings2.latitude == 0.0f || Settings2.longitude == 0.0f) && !promptShown) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        gpsPromptShown = true;
                        Intent intent = new Intent(context, GPSEnableActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                com.google.android.gms.location.f.b.a(apiClient, locationRequest, this);
            }
        }
    }

    @Override
    public final void a(int cause) {
        Log.d(logTag, "onConnectionSuspended");
        // b() is called on the client again, and connected stays true.
        apiClient.b();
    }

    @Override
    public final void a(Location location) {
        Log.d(logTag, "location = " + location.getLatitude() + " ; " + location.getLongitude() + " thread " + Thread.currentThread().getName());
        // A reading with latitude or longitude exactly 0 is ignored and updates keep running,
        // since 0 is the value startLocationUpdates treats as no stored location.
        if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
            Settings2.gpsUpdateFailed = false;
            Settings2.gpsLastUpdate = System.currentTimeMillis();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(context.getString(R.string.latitude_key), (float) location.getLatitude());
            editor.putFloat(context.getString(R.string.longitude_key), (float) location.getLongitude());
            editor.putLong(context.getString(R.string.gps_last_update_key), Settings2.gpsLastUpdate);
            // commit writes synchronously, so the coordinates are stored before updates are
            // stopped.
            editor.commit();
            stopLocationUpdates();
            Settings2.gpsUpdateRequested = false;
            // The toast is sent only if this instance opened the GPS-enable screen, and the flag
            // is then cleared so it shows once.
            if (gpsPromptShown) {
                mainHandler.obtainMessage().sendToTarget();
                gpsPromptShown = false;
            }
        }
    }

    @Override
    public final void a(Bundle bundle) {
        Log.d(logTag, "onConnected thread " + Thread.currentThread().getName());
        connected = true;
        startLocationUpdates();
    }

    @Override
    public final void a(ConnectionResult connectionResult) {
        Log.d(logTag, "Connection filed!");
        // Only clears the flag; nothing retries here, so the next startLocationUpdates call takes
        // the not-connected branch.
        connected = false;
    }

    public final void stopLocationUpdates() {
        Log.d(logTag, "stopLocationUpdates thread " + Thread.currentThread().getName());
        com.google.android.gms.location.f.b.a(apiClient, this);
        // Disconnected and cleared, so the next startLocationUpdates connects through apiClient.b()
        // again and requests from the connected callback.
        apiClient.c();
        connected = false;
    }
}
