package ru.dorveto.dandelionslwp.pro;

import android.preference.Preference;

final class GpsUpdateClickListener implements Preference.OnPreferenceClickListener {
    GpsUpdateClickListener(SettingsFragment settingsFragment) {
    }

    /**
     * Only sets Settings2.gpsUpdateRequested; returning true marks the click handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Settings2.gpsUpdateRequested = true;
        return true;
    }
}
