/*
 * Builds the wallpaper's preference screen from R.xml.settings, keeps static handles to the
 * preferences whose summaries change, and attaches the listener classes that check edits, open
 * market pages or block the auto checkboxes. onCreate offers the rate dialog when
 * Settings2.showBorder is true. When showBorder is false, it shows the not-licensed dialog and
 * swaps in reduced lists, then fills every summary. updateSummaries renders Settings2 state into
 * those handles and is static, so it works for whichever fragment last ran onCreate, and onResume
 * runs it again. The install-date and dont-show keys are shared with the Rate listeners.
 */
package ru.dorveto.dandelionslwp.pro;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class SettingsFragment extends PreferenceFragment {
    /**
     * 86,400,000 ms is 24 × 60 × 60 × 1000, one day. The rate dialog waits until the stored
     * install date is older than now minus this.
     */
    private static long rateDelay = 86400000L;
    /**
     * These handles are static so that the static updateSummaries can reach them. They stay null
     * until onCreate assigns them, and they then point at the preferences of the last fragment
     * created.
     */
    private static CheckBoxPreference autoTimeOfDayPref;
    private static ListPreference timeOfDayPref;
    private static ListPreference moonPhasePref;
    private static ListPreference fluffTypePref;
    private static Preference gpsUpdatePref;
    /**
     * This is an instance field, unlike its neighbours, and only onCreate uses it.
     */
    private CheckBoxPreference moonPhaseAutoPref;
    private static Preference autoTimingPref;
    /**
     * This field has package access because AutoTimingListener enables and disables it directly.
     */
    static Preference timeZonePref;
    private static Preference sunrisePref;
    private static Preference sunsetPref;

    /**
     * Rebuilds every summary from Settings2; each preference is skipped while it is still null.
     */
    public static void updateSummaries() {
        if (moonPhasePref != null) {
            // realMoonPhase overrides the stored phase. Waxing phases are 4, 7, 10 up to full at 14,
            // and waning ones are 19, 22, 25; any other value leaves the summary empty.
            if (Settings2.realMoonPhase) {
                moonPhasePref.setSummary(LiveWallpapersSettings.context.getString(R.string.automatically));
            } else if (Settings2.moonPhase == 14) {
                moonPhasePref.setSummary(LiveWallpapersSettings.context.getString(R.string.moon_phase_full));
            } else if (Settings2.moonPhase == 10) {
                moonPhasePref.setSummary(LiveWallpapersSettings.context.getString(R.string.moon_phase_waxing_gibbous));
            } else if (Settings2.moonPhase == 7) {
                moonPhasePref.setSummary(LiveWallpapersSettings.context.getString(R.string.moon_phase_first_quarter));
            } else if (Settings2.moonPhase == 4) {
                moonPhasePref.setSummary(LiveWallpapersSettings.context.getString(R.string.moon_phase_waxing_crescent));
            } else if (Settings2.moonPhase == 0) {
                moonPhasePref.setSummary(LiveWallpapersSettings.context.getString(R.string.moon_phase_new));
            } else if (Settings2.moonPhase == 25) {
                moonPhasePref.setSummary(LiveWallpapersSettings.context.getString(R.string.moon_phase_waning_crescent));
            } else if (Settings2.moonPhase == 22) {
                moonPhasePref.setSummary(LiveWallpapersSettings.context.getString(R.string.moon_phase_third_quarter));
            } else if (Settings2.moonPhase == 19) {
                moonPhasePref.setSummary(LiveWallpapersSettings.context.getString(R.string.moon_phase_waning_gibbous));
            } else {
                moonPhasePref.setSummary("");
            }
        }

        if (timeOfDayPref != null) {
            // When realTime is on, the list is shown as automatic and locked; otherwise
            // timeOfDay 0 to 5 runs from early morning to night.
            if (Settings2.realTime) {
                timeOfDayPref.setSummary(LiveWallpapersSettings.context.getString(R.string.automatically));
                timeOfDayPref.setEnabled(false);
            } else {
                // The list is re-enabled on every call, so the lock set while realTime was on is
                // lifted at the first refresh after realTime turns off.
                timeOfDayPref.setEnabled(true);

                if (Settings2.timeOfDay == 0) {
                    timeOfDayPref.setSummary(LiveWallpapersSettings.context.getString(R.string.time_of_day_early_morning));
                } else if (Settings2.timeOfDay == 1) {
                    timeOfDayPref.setSummary(LiveWallpapersSettings.context.getString(R.string.time_of_day_morning));
                } else if (Settings2.timeOfDay == 2) {
                    timeOfDayPref.setSummary(LiveWallpapersSettings.context.getString(R.string.time_of_day_day));
                } else if (Settings2.timeOfDay == 3) {
                    timeOfDayPref.setSummary(LiveWallpapersSettings.context.getString(R.string.time_of_day_evening));
                } else if (Settings2.timeOfDay == 4) {
                    timeOfDayPref.setSummary(LiveWallpapersSettings.context.getString(R.string.time_of_day_late_evening));
                } else if (Settings2.timeOfDay == 5) {
                    timeOfDayPref.setSummary(LiveWallpapersSettings.context.getString(R.string.time_of_day_night));
                } else {
                    timeOfDayPref.setSummary("");
                }
            }
        }

        if (autoTimeOfDayPref != null) {
            // A zero in either coordinate counts as no location, so the summary asks the user to
            // enable GPS.
            if ((Settings2.latitude != 0) && (Settings2.longitude != 0)) {
                autoTimeOfDayPref.setSummary(LiveWallpapersSettings.context.getString(R.string.time_of_day_auto_summary));
            } else {
                autoTimeOfDayPref.setSummary(LiveWallpapersSettings.context.getString(R.string.enable_gps));
            }
        }

        if (fluffTypePref != null) {
            // Any fluffType other than 0 shows the flake label.
            if (Settings2.fluffType == 0) {
                fluffTypePref.setSummary(LiveWallpapersSettings.context.getString(R.string.fluff_type_crystal));
            } else {
                fluffTypePref.setSummary(LiveWallpapersSettings.context.getString(R.string.fluff_type_flake));
            }
        }

        if (gpsUpdatePref != null) {
            // While gpsUpdateRequested is set the button is disabled. gpsLastUpdate is epoch milliseconds,
            // and 0 or less shows no date.
            if (Settings2.gpsUpdateRequested) {
                gpsUpdatePref.setEnabled(false);
                gpsUpdatePref.setSummary(LiveWallpapersSettings.context.getString(R.string.gps_manual_update_summary_update));
            } else {
                gpsUpdatePref.setEnabled(true);
                if (Settings2.gpsLastUpdate > 0) {
                    // The last-update label and the time go on two lines. SimpleDateFormat uses
                    // the device's default locale and time zone, with minute precision.
                    gpsUpdatePref.setSummary(
                            LiveWallpapersSettings.context.getString(R.string.gps_manual_update_summary_last_update) + "\n" +
                                    new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(Settings2.gpsLastUpdate)));
                } else {
                    gpsUpdatePref.setSummary("");
                }

            }
        }

        if (timeZonePref != null) {
            String s = "";
            // Only positive offsets get an explicit plus sign. Negative values print their own
            // minus sign, and zero prints with no sign.
            if (Settings2.timeZoneOffset > 0) {
                s += "+";
            }

            s += Settings2.timeZoneOffset + " " + LiveWallpapersSettings.context.getString(R.string.hours);
            timeZonePref.setSummary(s);
        }

        if (sunrisePref != null) {
            // Times are minutes since midnight, so 390 shows "06:30". With useLocation on, 0 means
            // automatic.
            if (Settings2.useLocation) {
                if (Settings2.sunriseMinutesCalculated == 0) {
                    sunrisePref.setSummary(LiveWallpapersSettings.context.getString(R.string.automatically));
                } else {
                    sunrisePref.setSummary(String.format("%02d:%02d", Settings2.sunriseMinutesCalculated / 60, Settings2.sunriseMinutesCalculated % 60));
                }
            } else {
                // Without useLocation the manual minutes are always formatted, so 0 shows as 00:00
                // rather than the automatic label.
                sunrisePref.setSummary(String.format("%02d:%02d", Settings2.sunriseMinutes / 60, Settings2.sunriseMinutes % 60));
            }
        }

        if (sunsetPref != null) {
            if (Settings2.useLocation) {
                // Same rule as sunrise: 0 under useLocation shows automatic, otherwise minutes are
                // shown as HH:MM.
                if (Settings2.sunsetMinutesCalculated == 0) {
                    sunsetPref.setSummary(LiveWallpapersSettings.context.getString(R.string.automatically));
                } else {
                    sunsetPref.setSummary(String.format("%02d:%02d", Settings2.sunsetMinutesCalculated / 60, Settings2.sunsetMinutesCalculated % 60));
                }
            } else {
                // 1440, the top of the range SunsetTimeListener accepts, shows as 24:00 because
                // 1440 / 60 = 24 and 1440 % 60 = 0.
                sunsetPref.setSummary(String.format("%02d:%02d", Settings2.sunsetMinutes / 60, Settings2.sunsetMinutes % 60));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before any findPreference call below, because until the XML is loaded
        // every lookup returns null.
        addPreferencesFromResource(R.xml.settings);

        new RecommendedAppsTask(this).execute();

        if (Settings2.showBorder) {
            Context context = LiveWallpapersSettings.context;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Both checks must pass. Because && short-circuits, a set never-show flag skips
            // getInstallDate, so no install date is stored. Otherwise the first call stores now,
            // so a fresh install is offered the dialog only after now exceeds that stored time
            // plus 86,400,000 ms.
            if (!prefs.getBoolean(context.getString(R.string.dont_show_rate_message_key), false)
                    && (getInstallDate(LiveWallpapersSettings.context) < System.currentTimeMillis() - rateDelay)) {
                // Rate opens the market and then sets the never-show flag. Later resets the
                // install date to now. Never only sets the flag.
                new AlertDialog.Builder(LiveWallpapersSettings.context)
                        .setTitle(getString(R.string.rate_dialog_title))
                        .setMessage(getString(R.string.rate_dialog_message))
                        .setPositiveButton(getString(R.string.rate_dialog_button_rate), new RateNowListener(this))
                        .setNeutralButton(getString(R.string.rate_dialog_button_later), new RateLaterListener(this))
                        .setNegativeButton(getString(R.string.rate_dialog_button_never_show), new RateNeverListener(this))
                        .create().show();
            }
        }

        // The casts assume the XML declares these keys as list preferences. A key missing from the
        // XML gives null here, and the listener calls that follow would then throw.
        timeOfDayPref = (ListPreference) findPreference(getString(R.string.time_of_day_key));
        moonPhasePref = (ListPreference) findPreference(getString(R.string.moon_phase_key));
        fluffTypePref = (ListPreference) findPreference(getString(R.string.fluff_type_key));
        findPreference(getString(R.string.auto_timing_key));
        timeZonePref = findPreference(getString(R.string.time_zone_correction_key));
        autoTimingPref = findPreference(getString(R.string.auto_timing_key));
        // timeZonePref is already assigned above, so AutoTimingListener has a preference to enable
        // or disable when it fires.
        autoTimingPref.setOnPreferenceChangeListener(new AutoTimingListener(this));
        sunrisePref = findPreference(getString(R.string.sunrise_time_key));
        // SunriseTimeListener rejects any value outside 180 to 720 minutes.
        sunrisePref.setOnPreferenceChangeListener(new SunriseTimeListener(this));
        sunsetPref = findPreference(getString(R.string.sunset_time_key));
        // SunsetTimeListener accepts only 840 to 1440 or 0 to 120 minutes.
        sunsetPref.setOnPreferenceChangeListener(new SunsetTimeListener(this));

        findPreference(getString(R.string.rate_me_key))
                .setOnPreferenceClickListener(new OpenProMarketListener(this));

        findPreference(getString(R.string.show_ads_key))
                .setOnPreferenceClickListener(new ShowAdsListener(this));

        findPreference(getString(R.string.all_our_apps_key))
                .setOnPreferenceClickListener(new AllAppsListener(this));

        gpsUpdatePref = findPreference(getString(R.string.gps_manual_update_key));
        // A click only sets Settings2.gpsUpdateRequested. The next updateSummaries call then
        // disables this button and shows the updating summary.
        gpsUpdatePref.setOnPreferenceClickListener(new GpsUpdateClickListener(this));

        findPreference(getString(R.string.share_key)).setOnPreferenceClickListener(new ShareClickListener(this));

        autoTimeOfDayPref = (CheckBoxPreference) findPreference(getString(R.string.time_of_day_auto_key));
        // TimeOfDayAutoListener and MoonPhaseAutoListener both reject changes while showBorder is
        // false.
        autoTimeOfDayPref.setOnPreferenceChangeListener(new TimeOfDayAutoListener(this));
        moonPhaseAutoPref = (CheckBoxPreference) findPreference(getString(R.string.moon_phase_auto_key));
        moonPhaseAutoPref.setOnPreferenceChangeListener(new MoonPhaseAutoListener(this));

        // This branch and the rate dialog above need opposite showBorder values, so at most one of
        // the two dialogs shows.
        if (!Settings2.showBorder) {
            showNotLicensedDialog(LiveWallpapersSettings.context);

            // Entries and entry values are replaced together so that each shown label keeps a
            // matching stored value.
            timeOfDayPref.setEntries(R.array.time_of_day_trial_end);
            timeOfDayPref.setEntryValues(R.array.time_of_day_values_trial_end);

            moonPhasePref.setEntries(R.array.moon_phase_free);
            moonPhasePref.setEntryValues(R.array.moon_phase_free_values);
        }

        // Cleared here, and also by WallpaperRenderer.render after a frame gap longer than one
        // second.
        Settings2.settingsOpened = false;

        // This runs last, after every handle is assigned, so no summary is skipped as null.
        SettingsFragment.updateSummaries();
    }

    /**
     * Stores whether the rate dialog is never to show again.
     */
    static void setDontShowRateMessage(Context context, boolean dontShow) {
        // commit writes synchronously. Its boolean result is not checked.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.dont_show_rate_message_key), dontShow).commit();
    }

    /**
     * The stored install date; the first call stores the present time, so the dialog waits a day.
     */
    static long getInstallDate(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.install_date_key);
        // The code checks contains instead of relying on getLong's default. The first call
        // therefore records now, and later calls return that stored time until RateLaterListener
        // overwrites it.
        if (!prefs.contains(key)) {
            prefs.edit().putLong(key, System.currentTimeMillis()).commit();
        }
        return prefs.getLong(key, 0);
    }

    /**
     * Called by onCreate and by both auto-checkbox listeners when showBorder is false. Pro and
     * Free open their market pages through the given context, and Cancel has no listener, so it
     * only dismisses the dialog.
     */
    final void showNotLicensedDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.not_licensed_title))
                .setMessage(getString(R.string.not_licensed_summary))
                .setPositiveButton(getString(R.string.pro), new ProVersionListener(this, context))
                .setNeutralButton(getString(R.string.free), new FreeVersionListener(this, context))
                .setNegativeButton(getString(R.string.cancel_button), null);
        builder.create().show();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refreshes summaries each time the fragment returns, so they match the current Settings2.
        SettingsFragment.updateSummaries();
    }
}
