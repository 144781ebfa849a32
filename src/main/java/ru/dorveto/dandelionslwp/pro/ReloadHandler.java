/*
 * For every message, runs Updater.update on the handler's looper and prints any exception, so it
 * does not escape handleMessage; the listener argument is not stored.
 */
package ru.dorveto.dandelionslwp.pro;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ReloadHandler extends Handler {
    ReloadHandler(WallpaperListener listener, Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            Updater.update();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
