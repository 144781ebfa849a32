package ru.dorveto.dandelionslwp.pro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the pro market page first, then makes the same call as the Never button.
 */
final class RateNowListener implements DialogInterface.OnClickListener {
    private SettingsFragment settings;

    RateNowListener(SettingsFragment settingsFragment) {
        settings = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(settings.getString(R.string.pro_version_market)));
        LiveWallpapersSettings.context.startActivity(goToMarket);

        SettingsFragment.setDontShowRateMessage(LiveWallpapersSettings.context, true);
    }
}
