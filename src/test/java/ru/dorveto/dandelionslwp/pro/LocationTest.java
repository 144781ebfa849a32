/*
 * Runs WallpaperListener, its tracker and the settings screen against Robolectric's shadow
 * LocationManager: each test starts a listener, feeds it simulated locations, and checks what is
 * stored, whether an update listener is still registered and which activities were started. setUp
 * leaves auto timing on, the permission granted and both providers enabled, so each test changes
 * only the condition it is about.
 */
package ru.dorveto.dandelionslwp.pro;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ru.dorveto.dandelionslwp.pro.Activity.GPSEnableActivity;
import ru.dorveto.dandelionslwp.pro.Activity.GPSPermissionRequestActivity;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private Application app;
    private SharedPreferences prefs;
    private LocationManager lm;
    private long fixTime;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Auto timing is on and no coordinates are stored, so start() alone asks for a location.
        prefs.edit().clear().putBoolean(app.getString(R.string.auto_timing_key), true).commit();
        // Static, so a request left by another test is cleared.
        Settings2.gpsUpdateRequested = false;
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private WallpaperListener start() {
        WallpaperListener listener = new WallpaperListener(app);
        // Runs the messages the constructor posted to the main looper before anything is checked.
        idle();
        return listener;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fixes a minute apart, so the 60 s update interval lets each one through. */
    private void fix(double lat, double lon) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // 61 s of elapsed time between simulated locations; the wall time is always now.
        fixTime += 61_000_000_000L;
        location.setElapsedRealtimeNanos(fixTime);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
        // Idling delivers the location and any work it posts, such as storing it or showing a
        // toast.
        idle();
    }

    private float stored(int key) {
        // Returns 0 when the key is missing, the same default Updater uses.
        return prefs.getFloat(app.getString(key), 0);
    }

    private boolean listening() {
        // True while any update listener is registered with the shadow manager.
        return !shadowOf(lm).getLocationUpdateListeners().isEmpty();
    }

    @Test
    public void requestedUpdateStoresOneFixAndSunriseFollowsIt() {
        // Non-zero coordinates are stored, so only gpsUpdateRequested makes start() listen.
        prefs.edit().putFloat(app.getString(R.string.latitude_key), 10f)
                .putFloat(app.getString(R.string.longitude_key), 20f).commit();
        Settings2.gpsUpdateRequested = true;
        WallpaperListener listener = start();
        assertTrue(listening());

        long before = System.currentTimeMillis();
        fix(55.75, 37.625);
        assertEquals(55.75f, stored(R.string.latitude_key), 0);
        assertEquals(37.625f, stored(R.string.longitude_key), 0);
        long last = prefs.getLong(app.getString(R.string.gps_last_update_key), 0);
        assertTrue(last >= before);
        assertFalse(Settings2.gpsUpdateRequested);
        // One stored location clears the request and ends the listening.
        assertFalse(listening());

        Updater.update();
        // Creating the SkyCycle alone fills sunriseMinutesCalculated from the reloaded
        // coordinates, for today in the default zone.
        new SkyCycle();
        Calendar sunrise = new SunriseSunsetCalculator(
                new com.luckycatlabs.sunrisesunset.dto.Location(55.75, 37.625), TimeZone.getDefault().getID())
                .getOfficialSunriseCalendarForDate(Calendar.getInstance());
        assertEquals(sunrise.get(Calendar.HOUR_OF_DAY) * 60 + sunrise.get(Calendar.MINUTE),
                Settings2.sunriseMinutesCalculated);

        Activity settings = Robolectric.buildActivity(LiveWallpapersSettings.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.settings_container);
        // The settings screen shows the last update under its label as yyyy.MM.dd HH:mm.
        assertEquals(app.getString(R.string.gps_manual_update_summary_last_update) + "\n"
                        + new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(last)),
                fragment.findPreference(app.getString(R.string.gps_manual_update_key)).getSummary().toString());

        // A later request connects again and listens for a new fix.
        Settings2.gpsUpdateRequested = true;
        // The tracker exists now, so this path restarts its updates instead of building a new one.
        listener.onVisible();
        idle();
        assertTrue(listening());
    }

    @Test
    public void fixAtZeroLatitudeOrLongitudeIsIgnored() {
        // Nothing is stored, so the zero coordinates trigger the request.
        start();
        fix(0, 37.625);
        fix(55.75, 0);
        // Neither location with a zero coordinate was stored, and listening goes on.
        assertFalse(prefs.contains(app.getString(R.string.latitude_key)));
        assertTrue(listening());
        fix(55.75, 37.625);
        assertEquals(55.75f, stored(R.string.latitude_key), 0);
        assertFalse(listening());
    }

    @Test
    public void missingPermissionAsksForItAndGrantingResumes() {
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        start();
        // Without the permission, the tracker starts the request activity instead of listening.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GPSPermissionRequestActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(listening());

        GPSPermissionRequestActivity activity =
                Robolectric.buildActivity(GPSPermissionRequestActivity.class).setup().get();
        // The shadow grants the permission too, so restarting the updates can register a listener.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // The result is delivered by hand; the static callback set earlier restarts the tracker.
        activity.onRequestPermissionsResult(0, new String[]{ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        fix(55.75, 37.625);
        // A location arriving now is stored, which shows the updates were restarted.
        assertEquals(37.625f, stored(R.string.longitude_key), 0);
    }

    @Test
    public void gpsOffOpensTheEnableScreenOnceAndTheFixShowsAToast() {
        // Network stays enabled, so locations still arrive while GPS is off.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        WallpaperListener listener = start();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GPSEnableActivity.class.getName(), intent.getComponent().getClassName());

        GPSEnableActivity activity = Robolectric.buildActivity(GPSEnableActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // Running the activity stores the flag that keeps it from opening again.
        assertTrue(prefs.getBoolean(app.getString(R.string.gps_enable_activity_was_started), false));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        listener.onVisible();
        idle();
        // With the flag stored, becoming visible again starts no second enable screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        fix(55.75, 37.625);
        // A stored location is announced with a toast.
        assertEquals(app.getString(R.string.gps_was_updated_message), ShadowToast.getTextOfLatestToast());
    }
}
