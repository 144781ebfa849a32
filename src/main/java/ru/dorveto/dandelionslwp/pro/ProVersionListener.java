/*
 * Handles the Pro button of the not-licensed dialog by opening the pro_version_market page. Unlike
 * OpenProMarketListener, it starts the intent from the context the dialog was built with, held
 * from construction.
 */
package ru.dorveto.dandelionslwp.pro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ProVersionListener implements DialogInterface.OnClickListener {
    private SettingsFragment settingsFragment;
    private Context context;

    ProVersionListener(SettingsFragment settingsFragment, Context context) {
        this.settingsFragment = settingsFragment;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(settingsFragment.getString(R.string.pro_version_market)));
        context.startActivity(goToMarket);
    }
}
