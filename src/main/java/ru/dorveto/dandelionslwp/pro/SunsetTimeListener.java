/*
 * Accepts a sunset time from 840 to 1440 minutes, 14:00 to 24:00, or from 0 to 120 minutes, 00:00
 * to 02:00. Any other value shows an error toast and is rejected.
 */
package ru.dorveto.dandelionslwp.pro;

import android.preference.Preference;
import android.widget.Toast;

final class SunsetTimeListener implements Preference.OnPreferenceChangeListener {
    private SettingsFragment settings;

    SunsetTimeListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object o) {
        int minutes = Integer.parseInt(o.toString());

        // && binds tighter than ||, so this reads as two separate ranges. For example, 60 passes
        // through the second range and 600 fails both.
        if ((minutes >= 840) && (minutes <= 1440) || (minutes >= 0) && (minutes <= 120)) {
            return true;
        }

        Toast.makeText(LiveWallpapersSettings.context, settings.getString(R.string.set_sunset_time_error), Toast.LENGTH_LONG).show();
        return false;
    }
}
