/*
 * Prepares the shared statics before inflating the layout: context for the fragment's listeners,
 * Updater for preference reloads, and RewardAdManager. The change listener is registered only
 * between onResume and onPause, so edits made elsewhere while the screen is hidden are not handled
 * here.
 */
package ru.dorveto.dandelionslwp.pro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The settings screen: SettingsFragment above the recommended apps. While it is open a changed
 * preference reloads Settings2 and the summaries.
 */
public class LiveWallpapersSettings extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The open screen; listeners and dialogs of the settings use it.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Updater must be initialized before any preference change calls Updater.update().
        Updater.init(this);
        RewardAdManager.init(this);
        setContentView(R.layout.settings_activity);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key reloads all of Settings2, not only the changed preference.
        Updater.update();
        SettingsFragment.updateSummaries();
    }
}
