package ru.dorveto.dandelionslwp.pro;

import android.content.DialogInterface;

/**
 * The Never button passes true to the same d.a call that RateNowListener makes.
 */
final class RateNeverListener implements DialogInterface.OnClickListener {
    RateNeverListener(SettingsFragment settingsFragment) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        com.badlogic.gdx.a.a.d.a(LiveWallpapersSettings.context, true);
    }
}
