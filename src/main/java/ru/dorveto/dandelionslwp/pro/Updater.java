/*
 * All static: init() stores a context once, and each update() rereads every preference into
 * Settings2, so a caller can run it after any change without knowing which key changed.
 */
package ru.dorveto.dandelionslwp.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Loads the preferences into Settings2. Lists and text fields store strings; the defaults are
 * those of res/xml/settings.xml.
 */
public final class Updater {
    private static Context context;

    /**
     * Keeps the application context for later updates.
     */
    public static void init(Context context) {
        // Only the application context is kept, so the static field never holds on to an activity
        // after it closes.
        Updater.context = context.getApplicationContext();
    }

    public static void update() {
        // Needs init() first; while context is still null this call fails.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // List values go through Integer.parseInt, so a stored string that is not a number throws
        // NumberFormatException, and the fields after it keep their old values.
        Settings2.timeOfDay = Integer.parseInt(prefs.getString(context.getString(R.string.time_of_day_key), "2"));
        Settings2.moonPhase = Integer.parseInt(prefs.getString(context.getString(R.string.moon_phase_key), "14"));
        Settings2.realTime = prefs.getBoolean(context.getString(R.string.time_of_day_auto_key), true);
        Settings2.realMoonPhase = prefs.getBoolean(context.getString(R.string.moon_phase_auto_key), true);
        Settings2.fluffType = Integer.parseInt(prefs.getString(context.getString(R.string.fluff_type_key), "0"));
        Settings2.useLocation = prefs.getBoolean(context.getString(R.string.auto_timing_key), false);
        Settings2.timeZoneOffset = Integer.parseInt(prefs.getString(context.getString(R.string.time_zone_correction_key), "0"));
        Settings2.sunriseMinutes = Integer.parseInt(prefs.getString(context.getString(R.string.sunrise_time_key), "360"));
        Settings2.sunsetMinutes = Integer.parseInt(prefs.getString(context.getString(R.string.sunset_time_key), "1200"));
        Settings2.latitude = prefs.getFloat(context.getString(R.string.latitude_key), 0);
        Settings2.longitude = prefs.getFloat(context.getString(R.string.longitude_key), 0);
        Settings2.gpsLastUpdate = prefs.getLong(context.getString(R.string.gps_last_update_key), 0);
        // Set on every load, so whatever reads it treats the phase as new after each reload.
        Settings2.moonPhaseChanged = true;
    }
}
