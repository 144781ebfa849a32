/*
 * Handles the Later button of the rate dialog by storing the present time under the install-date
 * key. SettingsFragment.getInstallDate then returns this new time, so the one-day wait before the
 * dialog restarts from now.
 */
package ru.dorveto.dandelionslwp.pro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class RateLaterListener implements DialogInterface.OnClickListener {
    RateLaterListener(SettingsFragment settingsFragment) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = LiveWallpapersSettings.context;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(context.getString(R.string.install_date_key), System.currentTimeMillis());
        editor.commit();
    }
}
