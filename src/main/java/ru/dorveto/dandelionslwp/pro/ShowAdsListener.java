package ru.dorveto.dandelionslwp.pro;

import android.preference.Preference;

/**
 * Calls showAd(true) on the shared AdManager instance; returning true consumes the click.
 */
final class ShowAdsListener implements Preference.OnPreferenceClickListener {
    ShowAdsListener(SettingsFragment settingsFragment) {
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AdManager.getInstance(LiveWallpapersSettings.context).showAd(true);
        return true;
    }
}
