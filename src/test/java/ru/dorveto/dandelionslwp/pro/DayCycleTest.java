/*
 * Drives SkyCycle through stored preferences: each test puts values into an editor, and cycle()
 * commits them, reloads Settings2 and advances a new cycle by one frame. Real-time cases move the
 * JVM default time zone so the local clock reads a chosen hour right now, and tearDown restores
 * it. Expected sunrise and sunset come from the same sunrise library in the same zone.
 */
package ru.dorveto.dandelionslwp.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DayCycleTest {
    /**
     * Captured at construction, before any test changes the default zone.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private Application app;
    private SharedPreferences.Editor prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The clear() takes effect at the first commit in cycle(), so every test starts from the
        // defaults plus whatever it puts.
        prefs = PreferenceManager.getDefaultSharedPreferences(app).edit().clear();
        // Settings2 is static; a preview flag left over from another test would put the cycle on
        // its timer.
        Settings2.demoMode = false;
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    /** Sets the default time zone so that the local clock reads hour:minute now; returns its offset in minutes. */
    private static int clockAt(int hour, int minute) {
        // Minutes since UTC midnight, 0 to 1439.
        long utcMinute = System.currentTimeMillis() / 60000L % 1440L;
        // Shifts the difference into -720..719 so the zone stays within twelve hours. Example: UTC
        // 10:00 (600) and a wanted 07:00 (420): 420 - 600 + 720 = 540, floorMod keeps 540, and 540
        // - 720 = -180, giving GMT-03:00.
        int offset = (int) Math.floorMod(hour * 60 + minute - utcMinute + 720, 1440L) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        return offset;
    }

    /** Loads the stored preferences and advances a new cycle one frame, as WallpaperScene does. */
    private SkyCycle cycle() {
        prefs.commit();
        Updater.init(app);
        Updater.update();
        SkyCycle cycle = new SkyCycle();
        // 0.016 s is about one frame at 60 fps.
        cycle.update(0.016f);
        return cycle;
    }

    private String key(int id) {
        return app.getString(id);
    }

    @Test
    public void fixedTimeOfDayGivesThatKeyAndBrightness() {
        // Auto time is off, so the stored list value 3 is used as it is.
        prefs.putBoolean(key(R.string.time_of_day_auto_key), false).putString(key(R.string.time_of_day_key), "3");
        SkyCycle cycle = cycle();
        assertEquals(3, cycle.getCurrentIndex());
        assertEquals(0.75f, cycle.getBrightness(), 0f);
    }

    @Test
    public void realTimeMorningSitsBeforeSunriseAndDuskAtSunset() {
        // Sunrise 06:50: morning 06:35, its crossfade ends 06:50. Sunset 20:00 = dusk.
        prefs.putString(key(R.string.sunrise_time_key), "410").putString(key(R.string.sunset_time_key), "1200");
        clockAt(7, 0);
        SkyCycle cycle = cycle();
        assertEquals(1, cycle.getCurrentIndex());
        assertFalse(cycle.isInHold());

        clockAt(20, 20);
        cycle = cycle();
        assertEquals(4, cycle.getCurrentIndex());
        assertFalse(cycle.isInHold());
    }

    @Test
    public void autoTimingUsesTheLocationAndTheTimeZoneCorrection() {
        // Clock 18:00 near the equator where solar noon is about 12:00 local: sunset about 18:00
        // (17:15..18:45 over the year), so night (sunset + 50 min) has begun only after the
        // 3-hour correction, at 21:00.
        float longitude = clockAt(18, 0) / 4f + 0.1f;
        prefs.putBoolean(key(R.string.auto_timing_key), true).putString(key(R.string.time_zone_correction_key), "3")
                .putFloat(key(R.string.latitude_key), 1f).putFloat(key(R.string.longitude_key), longitude)
                .putLong(key(R.string.gps_last_update_key), System.currentTimeMillis());
        SkyCycle cycle = cycle();

        // The expected times are computed for the clock three hours ahead, matching the stored
        // correction.
        Calendar corrected = Calendar.getInstance();
        corrected.add(Calendar.HOUR_OF_DAY, 3);
        SunriseSunsetCalculator calculator =
                new SunriseSunsetCalculator(new Location(1f, longitude), TimeZone.getDefault().getID());
        Calendar sunrise = calculator.getOfficialSunriseCalendarForDate(corrected);
        Calendar sunset = calculator.getOfficialSunsetCalendarForDate(corrected);
        assertEquals(sunrise.get(Calendar.HOUR_OF_DAY) * 60 + sunrise.get(Calendar.MINUTE),
                Settings2.sunriseMinutesCalculated);
        assertEquals(sunset.get(Calendar.HOUR_OF_DAY) * 60 + sunset.get(Calendar.MINUTE),
                Settings2.sunsetMinutesCalculated);
        assertEquals(5, cycle.getCurrentIndex());
        assertFalse(cycle.isInHold());
    }

    @Test
    public void timeOfDayFromMillisecondsKeepsThem() {
        // 3_723_004 ms is 1 h (3_600_000) + 2 min (120_000) + 3 s + 4 ms, so the hour is 1 and the
        // minute is 2.
        TimeOfDay time = new TimeOfDay(null, 3_723_004L);
        assertEquals(3_723_004L, time.getTotalMillis());
        assertEquals(1, time.getHour());
        assertEquals(2, time.getMinute());
    }

    @Test
    public void chosenOrRealMoonPhaseBecomesTheDayNumber() {
        prefs.putBoolean(key(R.string.moon_phase_auto_key), false).putString(key(R.string.moon_phase_key), "7");
        // Auto is off, so the chosen phase 7 is the day number directly.
        assertEquals(7, cycle().getDayNumber());

        // The same editor is reused; phase 7 stays stored but is ignored once auto is on.
        prefs.putBoolean(key(R.string.moon_phase_auto_key), true);
        clockAt(18, 0);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based and is passed on unchanged.
        assertEquals(MathUtils.moonPhaseIndex(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH), 29), cycle().getDayNumber());

        // Before noon the moon still shows the previous day's phase.
        clockAt(6, 0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals(MathUtils.moonPhaseIndex(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH), 29), cycle().getDayNumber());
    }
}
