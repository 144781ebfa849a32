/*
 * Asks for ACCESS_FINE_LOCATION as soon as it is created and passes a granted answer to the
 * tracker held in a static field; it finishes after every answer, granted or not.
 */
package ru.dorveto.dandelionslwp.pro.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import ru.dorveto.dandelionslwp.pro.GpsTracker;

/**
 * Asks for the fine location permission; once granted, the waiting tracker starts its updates.
 */
public class GPSPermissionRequestActivity extends android.app.Activity {
    /**
     * Static because the activity is started by an intent and cannot be handed the tracker; it
     * must be set before the activity starts, and it stays set afterwards.
     */
    private static GpsTracker permissionCallback;

    public static void setPermissionCallback(GpsTracker tracker) {
        permissionCallback = tracker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, or a missing tracker, only
        // finishes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissionCallback != null) {
            permissionCallback.startLocationUpdates();
        }
        finish();
    }
}
