package ru.dorveto.dandelionslwp.pro;

import android.preference.Preference;

final class GpsUpdateClickListener implements Preference.OnPreferenceClickListener {
    GpsUpdateClickListener(SettingsFragment settingsFragment) {
    }

    /**
     * Only sets AppConfig.isScrolling; returning true marks the click handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppConfig.isScrolling = true;
        return true;
    }
}
