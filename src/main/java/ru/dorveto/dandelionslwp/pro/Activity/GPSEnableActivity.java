/*
 * Has no screen of its own: in one onCreate it stores its flag, starts the system's location
 * source settings and finishes.
 */
package ru.dorveto.dandelionslwp.pro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import ru.dorveto.dandelionslwp.pro.R;

/**
 * Opens the location source settings, once: the stored flag keeps GpsTracker from asking again.
 */
public class GPSEnableActivity extends android.app.Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // commit() writes synchronously, so the flag is stored before the settings screen starts
        // and before this activity finishes.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(getString(R.string.gps_enable_activity_was_started), true).commit();
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        finish();
    }
}
