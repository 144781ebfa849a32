package ru.dorveto.dandelionslwp.pro;

import android.preference.Preference;

/**
 * Calls showRewarded(true) on the shared RewardAdManager instance; returning true consumes the click.
 */
final class ShowAdsListener implements Preference.OnPreferenceClickListener {
    ShowAdsListener(SettingsFragment settingsFragment) {
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        RewardAdManager.getInstance(LiveWallpapersSettings.context).showRewarded(true);
        return true;
    }
}
