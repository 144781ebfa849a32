/*
 * Handles clicks on the rate-me preference by opening the pro_version_market page in a view
 * intent. The intent starts from the shared settings context, and returning true counts the click
 * as handled.
 */
package ru.dorveto.dandelionslwp.pro;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class OpenProMarketListener implements Preference.OnPreferenceClickListener {
    private SettingsFragment settings;

    OpenProMarketListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(settings.getString(R.string.pro_version_market)));
        LiveWallpapersSettings.context.startActivity(goToMarket);

        return true;
    }
}
