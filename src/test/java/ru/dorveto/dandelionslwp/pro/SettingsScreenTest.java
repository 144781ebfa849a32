/*
 * Opens LiveWallpapersSettings under Robolectric and works the preference screen as a user would:
 * rows are clicked through the root adapter, typed values go through the change listener, and
 * dialogs, toasts, started intents and logged analytics events are checked. setUp clears the
 * stored preferences and loads the defaults, so each test starts unlicensed, with no location
 * request.
 */
package ru.dorveto.dandelionslwp.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.dorveto.dandelionslwp.pro.recommend.AppItem;
import ru.dorveto.dandelionslwp.pro.recommend.ItemComparator;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private Application app;
    private SharedPreferences prefs;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit() so that Updater.update() below reads the empty store and returns Settings2 to
        // the defaults.
        prefs.edit().clear().commit();
        Updater.init(app);
        Updater.update();
        // Static state from earlier tests is reset: unlicensed, no location request.
        Settings2.showBorder = false;
        Settings2.gpsUpdateRequested = false;
    }

    private LiveWallpapersSettings open() {
        // setup() takes the activity through create, start and resume, so the change listener is
        // registered.
        LiveWallpapersSettings activity = Robolectric.buildActivity(LiveWallpapersSettings.class).setup().get();
        // Runs work posted to the main looper before the fragment is looked up.
        idle();
        fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.settings_container);
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Preference pref(int key) {
        return fragment.findPreference(app.getString(key));
    }

    private String summary(int key) {
        return String.valueOf(pref(key).getSummary());
    }

    /** A click on the screen's row, as the list does it. */
    private void click(int key) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        // Walks the root adapter to the row that holds the preference and clicks it by position,
        // as a tap would, so checkboxes toggle and click listeners fire.
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (screen.getRootAdapter().getItem(i) == pref(key)) {
                screen.onItemClick(null, null, i, i);
            }
        }
    }

    /** What the text dialog's OK does with a typed value. */
    private boolean type(int key, String value) {
        EditTextPreference p = (EditTextPreference) pref(key);
        // A false from the change listener means the dialog keeps the old value and nothing is
        // stored.
        if (!p.getOnPreferenceChangeListener().onPreferenceChange(p, value)) {
            return false;
        }
        // setText stores the value, which fires the screen's preference change listener and
        // reloads Settings2.
        p.setText(value);
        return true;
    }

    private Intent started() {
        // Each call removes the next started intent, so calls must follow the order in which the
        // activities were started.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private void pressDialog(int which) {
        // The dialog's dismissal is posted, so idle() lets it finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    @Test
    public void openingShowsEverySummaryFromTheLoadedSettings() {
        // A constant timestamp, shown back in the GPS summary.
        long fix = 1700000000000L;
        prefs.edit().putBoolean(app.getString(R.string.time_of_day_auto_key), false)
                .putString(app.getString(R.string.time_of_day_key), "3")
                .putBoolean(app.getString(R.string.moon_phase_auto_key), false)
                .putString(app.getString(R.string.moon_phase_key), "7")
                .putString(app.getString(R.string.time_zone_correction_key), "3")
                .putString(app.getString(R.string.fluff_type_key), "1")
                .putString(app.getString(R.string.sunrise_time_key), "390")
                .putFloat(app.getString(R.string.latitude_key), 55.7f)
                .putFloat(app.getString(R.string.longitude_key), 37.6f)
                .putLong(app.getString(R.string.gps_last_update_key), fix).commit();
        Updater.update();
        open();

        // List value 3 is shown as its entry Evening; the row is enabled because auto time is off.
        assertEquals("Evening", summary(R.string.time_of_day_key));
        assertTrue(pref(R.string.time_of_day_key).isEnabled());
        assertEquals(app.getString(R.string.moon_phase_first_quarter), summary(R.string.moon_phase_key));
        // A correction of 3 reads +3 hours.
        assertEquals("+3 hours", summary(R.string.time_zone_correction_key));
        assertEquals(app.getString(R.string.fluff_type_flake), summary(R.string.fluff_type_key));
        // 390 minutes is 6 * 60 + 30, shown as 06:30; sunset keeps its default 1200, which is
        // 20:00.
        assertEquals("06:30", summary(R.string.sunrise_time_key));
        assertEquals("20:00", summary(R.string.sunset_time_key));
        assertEquals(app.getString(R.string.time_of_day_auto_summary), summary(R.string.time_of_day_auto_key));
        assertEquals(app.getString(R.string.gps_manual_update_summary_last_update) + "\n"
                + new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(fix)), summary(R.string.gps_manual_update_key));
    }

    @Test
    public void unlicensedShowsTheDialogTrialListsAndLocksTheAutoBoxes() {
        open();
        // showBorder is false from setUp, so opening shows the not-licensed dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.not_licensed_title), shadowOf(dialog).getTitle().toString());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // Positive opens the pro market page and neutral opens the free one.
        assertView(app.getString(R.string.pro_version_market), started());
        // The first press dismissed the dialog, so it is shown again before the neutral press.
        dialog.show();
        pressDialog(DialogInterface.BUTTON_NEUTRAL);
        assertView(app.getString(R.string.free_version_market), started());

        // Unlicensed, the lists offer the trial and free entries.
        assertEquals(Arrays.asList(app.getResources().getTextArray(R.array.time_of_day_trial_end)),
                Arrays.asList(((ListPreference) pref(R.string.time_of_day_key)).getEntries()));
        assertEquals(Arrays.asList(app.getResources().getTextArray(R.array.moon_phase_free)),
                Arrays.asList(((ListPreference) pref(R.string.moon_phase_key)).getEntries()));

        for (int key : new int[] {R.string.time_of_day_auto_key, R.string.moon_phase_auto_key}) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // Each click checks and stores the box and shows a new dialog, a different object from
            // the one before.
            click(key);
            assertTrue(((CheckBoxPreference) pref(key)).isChecked());
            assertTrue(prefs.getBoolean(app.getString(key), false));
            assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
    }

    @Test
    public void sunriseSunsetChecksAutoTimingAndChangedSummaries() {
        // Auto timing starts on, so the correction row starts enabled.
        prefs.edit().putBoolean(app.getString(R.string.auto_timing_key), true).commit();
        Updater.update();
        open();
        assertTrue(pref(R.string.time_zone_correction_key).isEnabled());
        // The click turns auto timing off: the correction row is disabled and the change listener
        // reloads Settings2.
        click(R.string.auto_timing_key);
        assertFalse(pref(R.string.time_zone_correction_key).isEnabled());
        assertFalse(Settings2.useLocation);

        // A sunrise of 120 (02:00) and a sunset of 700 (11:40) are refused, each with its own
        // toast, and Settings2 stays at the defaults.
        assertFalse(type(R.string.sunrise_time_key, "120"));
        assertEquals(app.getString(R.string.set_sunrise_time_error), ShadowToast.getTextOfLatestToast());
        assertFalse(type(R.string.sunset_time_key, "700"));
        assertEquals(app.getString(R.string.set_sunset_time_error), ShadowToast.getTextOfLatestToast());
        assertEquals(360, Settings2.sunriseMinutes);
        assertEquals(1200, Settings2.sunsetMinutes);

        // 390 (06:30) and 60 (01:00) are accepted, so a sunset after midnight passes the check.
        assertTrue(type(R.string.sunrise_time_key, "390"));
        assertTrue(type(R.string.sunset_time_key, "60"));
        assertEquals("06:30", summary(R.string.sunrise_time_key));
        assertEquals("01:00", summary(R.string.sunset_time_key));
        assertEquals(390, Settings2.sunriseMinutes);
        assertEquals(60, Settings2.sunsetMinutes);
    }

    @Test
    public void rateMeAllAppsShareAndAdsDoTheirWork() {
        open();
        click(R.string.rate_me_key);
        assertView(app.getString(R.string.pro_version_market), started());
        click(R.string.all_our_apps_key);
        assertView(app.getString(R.string.bastion7_market), started());
        click(R.string.share_key);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.pro_version_market)));

        // events holds the logged event names in order; it is cleared so that only the ad clicks
        // count.
        List<String> events = FirebaseAnalytics.getInstance(app).events;
        events.clear();
        click(R.string.show_ads_key);
        // A click logs the reward and then the button press right away.
        assertEquals(Arrays.asList("onRewarded", "show_ad_button_press"), events);
        idle();
        // onRewarded counts: 1 after the first click, 2 after a second click that follows idle(),
        // still 2 after a third click with no idle() between, and 3 once idle() runs; a click made
        // before the looper runs has its reward logged only then.
        click(R.string.show_ads_key);
        assertEquals(2, Collections.frequency(events, "onRewarded"));
        click(R.string.show_ads_key);
        assertEquals(2, Collections.frequency(events, "onRewarded"));
        idle();
        assertEquals(3, Collections.frequency(events, "onRewarded"));
    }

    @Test
    public void recommendedListShowsRowsByPriorityAndOpensTheMarket() {
        LiveWallpapersSettings activity = open();
        ListView list = (ListView) activity.findViewById(R.id.recommended_list);
        String[] names = app.getResources().getStringArray(R.array.recommended_app_names);
        String[] packages = app.getResources().getStringArray(R.array.recommended_app_packages);
        final int[] priorities = app.getResources().getIntArray(R.array.recommended_app_priorities);
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            order.add(i);
        }
        // Indices by priority, highest first; Collections.sort is stable, so equal priorities keep
        // resource order, and the rows checked below must match that.
        Collections.sort(order, (a, b) -> priorities[b] - priorities[a]);

        assertEquals(names.length, list.getAdapter().getCount());
        for (int row = 0; row < names.length; row++) {
            // getView builds each row fresh, and its appName text is read.
            TextView name = list.getAdapter().getView(row, null, list).findViewById(R.id.appName);
            assertEquals(names[order.get(row)], name.getText().toString());
        }
        int row = names.length - 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertView("market://details?id=" + packages[order.get(row)], started());

        // The constructor accepts a null icon, and comparing an item with itself gives 0.
        AppItem item = new AppItem(app, null, names[0], packages[0], priorities[0]);
        assertEquals(0, new ItemComparator().compare(item, item));
    }

    @Test
    public void rateDialogWaitsBehindTheLicenceCheckAndItsButtonsStoreTheAnswer() {
        String dateKey = app.getString(R.string.install_date_key);
        String flagKey = app.getString(R.string.dont_show_rate_message_key);
        // Two days before now: 2 * 86400000 ms.
        long old = System.currentTimeMillis() - 2 * 86400000L;

        prefs.edit().putLong(dateKey, old).commit();
        open();
        // Only the licence dialog shows and the install date is unchanged, so the rate dialog has
        // not run.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(app.getString(R.string.not_licensed_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(old, prefs.getLong(dateKey, 0));

        // Later moves the install date forward without setting the flag.
        new RateLaterListener(fragment).onClick(null, 0);
        assertTrue(prefs.getLong(dateKey, 0) > old);
        assertFalse(prefs.getBoolean(flagKey, false));
        new RateNeverListener(fragment).onClick(null, 0);
        assertTrue(prefs.getBoolean(flagKey, false));
        // The flag is removed so the next assertion shows RateNowListener setting it itself.
        prefs.edit().remove(flagKey).commit();
        new RateNowListener(fragment).onClick(null, 0);
        assertTrue(prefs.getBoolean(flagKey, false));
        assertView(app.getString(R.string.pro_version_market), started());
    }
}
