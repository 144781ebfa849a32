/*
 * Opens the settings activity only while Settings2.settingsOpened is false, then sets that flag,
 * shows a short toast and logs a select-content event with item id 10. Nothing here clears the
 * flag, so later messages do nothing until other code resets it.
 */
package ru.dorveto.dandelionslwp.pro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

final class SettingsHandler extends Handler {
    private WallpaperListener listener;

    SettingsHandler(WallpaperListener listener, Looper looper) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!Settings2.settingsOpened) {
            Intent intent = new Intent(listener.context, LiveWallpapersSettings.class);
            // Adding the two flags gives the same result as OR-ing them because they are separate
            // bits; CLEAR_TASK takes effect only together with NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
            listener.context.startActivity(intent);
            Settings2.settingsOpened = true;
            Toast.makeText(listener.context, listener.context.getString(R.string.load_settings), Toast.LENGTH_SHORT).show();

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "10");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "settings");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "open_settings");
            listener.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }
    }
}
