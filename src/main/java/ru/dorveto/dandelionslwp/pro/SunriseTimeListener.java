/*
 * Accepts a sunrise time only between 180 and 720 minutes after midnight, 03:00 to 12:00. Any
 * other value shows an error toast and returns false, so it is not stored.
 */
package ru.dorveto.dandelionslwp.pro;

import android.preference.Preference;
import android.widget.Toast;

final class SunriseTimeListener implements Preference.OnPreferenceChangeListener {
    private SettingsFragment settings;

    SunriseTimeListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object o) {
        // The value must be an integer string, or parseInt throws NumberFormatException.
        int minutes = Integer.parseInt(o.toString());

        if ((minutes >= 180) && (minutes <= 720)) {
            return true;
        }

        Toast.makeText(LiveWallpapersSettings.context, settings.getString(R.string.set_sunrise_time_error), Toast.LENGTH_LONG).show();
        return false;
    }
}
