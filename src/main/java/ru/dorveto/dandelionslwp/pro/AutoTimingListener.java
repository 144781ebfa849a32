/*
 * Enables the shared time-zone preference when the auto-timing checkbox turns on and disables it
 * when it turns off. It always accepts the new value.
 */
package ru.dorveto.dandelionslwp.pro;

import android.preference.Preference;

final class AutoTimingListener implements Preference.OnPreferenceChangeListener {
    AutoTimingListener(SettingsFragment settingsFragment) {
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object o) {
        // The cast assumes the new value is a Boolean, as a checkbox preference sends.
        if ((Boolean) o) {
            SettingsFragment.timeZonePref.setEnabled(true);
        } else {
            SettingsFragment.timeZonePref.setEnabled(false);
        }

        return true;
    }
}
