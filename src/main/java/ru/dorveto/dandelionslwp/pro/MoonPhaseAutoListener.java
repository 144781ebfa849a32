/*
 * Vetoes changes to the automatic moon-phase checkbox while Settings2.showBorder is false and
 * shows the not-licensed dialog instead. Returning false leaves the stored value unchanged.
 */
package ru.dorveto.dandelionslwp.pro;

import android.preference.Preference;

final class MoonPhaseAutoListener implements Preference.OnPreferenceChangeListener {
    private SettingsFragment settings;

    MoonPhaseAutoListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object o) {
        if (!Settings2.showBorder) {
            settings.showNotLicensedDialog(LiveWallpapersSettings.context);
            return false;
        }

        return true;
    }
}
