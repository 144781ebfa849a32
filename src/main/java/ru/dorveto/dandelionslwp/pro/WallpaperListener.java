/*
 * Construction loads Settings2, starts the licence check and may start location tracking, all
 * before the first frame. Each frame passes the latest tap, accelerometer X and launcher scroll to
 * scene.configure, while events from the backend only post empty messages to the handlers on the
 * main looper or set flags in Settings2.
 */
package ru.dorveto.dandelionslwp.pro;

import android.content.Context;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.math.Vector3;
import com.google.android.a.a.LicenseChecker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The wallpaper's listener: renders through WallpaperRenderer and answers its events. Touch,
 * tilt and the launcher's scroll reach the scene through onFrame; settings, reloads, location and
 * the licence check run on the main looper.
 */
public class WallpaperListener extends WallpaperRenderer implements AndroidWallpaperListener, WallpaperCallback {
    /** Two taps closer than this make a double tap. */
    private static final long DOUBLE_TAP_MS = 400;

    Context context;
    FirebaseAnalytics analytics;
    private SettingsHandler settingsHandler;
    private ReloadHandler reloadHandler;
    private GpsTracker gpsTracker;
    private float scroll;
    private long lastTapTime;

    public WallpaperListener(Context context) {
        this.context = context;
        analytics = FirebaseAnalytics.getInstance(context);
        settingsHandler = new SettingsHandler(this, Looper.getMainLooper());
        reloadHandler = new ReloadHandler(this, Looper.getMainLooper());
        setListener(this);
        // Settings2 must be loaded before the licence check and before updateLocation, which reads
        // useLocation and the stored coordinates.
        Updater.init(context);
        Updater.update();
        new LicenseChecker(context).checkAccess(new LicenseCallback(this, (byte) 0));
        updateLocation();
    }

    /**
     * Receives the licence check's answer: only the licensed code unlocks the full settings.
     */
    final void setRotation(int reason) {
        Settings2.showBorder = reason == LicenseChecker.LICENSED;
    }

    /**
     * Asks for one location fix while auto timing has none stored or an update was requested.
     */
    private void updateLocation() {
        // A zero latitude or longitude counts as none stored, so a location exactly on the equator
        // or the prime meridian is asked for again on every check.
        if (Settings2.useLocation
                && (Settings2.latitude == 0 || Settings2.longitude == 0 || Settings2.gpsUpdateRequested)) {
            // The first call builds the tracker, which starts listening on its own, as
            // LocationTest shows; later calls restart its updates.
            if (gpsTracker == null) {
                gpsTracker = new GpsTracker(context, this);
            } else {
                gpsTracker.startLocationUpdates();
            }
        }
    }

    @Override
    public void onFrame(ElementState scene, Vector3 screenPosition) {
        boolean doubleTap = false;
        if (Gdx.input.justTouched()) {
            long now = System.currentTimeMillis();
            // Example: taps at 1000 and 1300 ms make a double tap (300 < 400) and reset
            // lastTapTime to 0, so a third tap at 1500 starts a new pair instead of making another
            // double tap. lastTapTime starts at 0, so the first tap never counts.
            doubleTap = now - lastTapTime < DOUBLE_TAP_MS;
            lastTapTime = doubleTap ? 0 : now;
        }
        // Only accelerometer X, the scroll, the screen position and the double tap vary here; the
        // other arguments are constants.
        scene.configure(Gdx.input.getAccelerometerX(), 0, scroll, false, false, screenPosition, doubleTap, 0);
    }

    @Override
    public void onDoubleTap() {
        // The render thread only posts a message; the settings are opened from the main looper.
        settingsHandler.sendEmptyMessage(0);
    }

    @Override
    public void onPeriodicRefresh() {
        // Refresh and becoming visible both reload and recheck the location, so a location request
        // made in the settings is acted on the next time either happens.
        reloadHandler.sendEmptyMessage(0);
        updateLocation();
    }

    @Override
    public void onVisible() {
        reloadHandler.sendEmptyMessage(0);
        updateLocation();
    }

    /**
     * The launcher's scroll: 0.5 on its first page, -0.5 on its last.
     */
    @Override
    public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                             int xPixelOffset, int yPixelOffset) {
        // Example: the middle of the scroll, xOffset 0.5, gives 0.
        scroll = 0.5f - xOffset;
    }

    @Override
    public void previewStateChange(boolean isPreview) {
        Settings2.demoMode = isPreview;
    }

    @Override
    public void iconDropped(int x, int y) {
    }

    @Override
    public void pause() {
        setVisible(false);
    }

    @Override
    public void resume() {
        super.resume();
        setVisible(true);
    }
}
