/*
 * Shows a long toast with the GPS-updated string, using the tracker's context, for every message
 * on the handler's looper; the message contents are not read.
 */
package ru.dorveto.dandelionslwp.pro;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class GpsToastHandler extends Handler {
    private GpsTracker tracker;

    GpsToastHandler(GpsTracker tracker, Looper looper) {
        super(looper);
        this.tracker = tracker;
    }

    @Override
    public final void handleMessage(Message message) {
        Toast.makeText(tracker.context, tracker.context.getString(R.string.gps_was_updated_message), Toast.LENGTH_LONG).show();
    }
}
