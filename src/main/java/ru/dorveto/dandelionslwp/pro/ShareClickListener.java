/*
 * SettingsFragment builds this for the share row; it reads its texts from the fragment but starts
 * the chooser through LiveWallpapersSettings.context, which must already be set.
 */
package ru.dorveto.dandelionslwp.pro;

import android.content.Intent;
import android.preference.Preference;

/**
 * Offers a chooser to share a text with the pro market link. Returning true marks the click
 * handled.
 */
final class ShareClickListener implements Preference.OnPreferenceClickListener {
    private SettingsFragment settings;

    ShareClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // share_text and the market link are joined with no separator, so any space must already
        // be in share_text.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, settings.getString(R.string.share_text) + settings.getString(R.string.pro_version_market));
        LiveWallpapersSettings.context.startActivity(Intent.createChooser(share, settings.getString(R.string.share_title)));
        return true;
    }
}
