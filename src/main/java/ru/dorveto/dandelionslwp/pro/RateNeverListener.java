package ru.dorveto.dandelionslwp.pro;

import android.content.DialogInterface;

/**
 * The Never button passes true to the same call that RateNowListener makes.
 */
final class RateNeverListener implements DialogInterface.OnClickListener {
    RateNeverListener(SettingsFragment settingsFragment) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsFragment.setDontShowRateMessage(LiveWallpapersSettings.context, true);
    }
}
