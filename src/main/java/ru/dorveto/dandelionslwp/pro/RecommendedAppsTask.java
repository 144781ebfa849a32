/*
 * The work runs as an AsyncTask: reading resources, loading icons and sorting happen off the main
 * thread, and onPostExecute attaches the adapter on it. The sorted array is both the adapter's
 * data and the click listener's lookup, so a row position indexes it directly.
 */
package ru.dorveto.dandelionslwp.pro;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.badlogic.gdx.utils.Array;

import ru.dorveto.dandelionslwp.pro.recommend.AppItem;
import ru.dorveto.dandelionslwp.pro.recommend.AppListAdapter;
import ru.dorveto.dandelionslwp.pro.recommend.ItemComparator;

/**
 * Builds the recommended apps from the resource arrays, highest priority first, and shows them in
 * the settings screen's list; a row opens its market page.
 */
final class RecommendedAppsTask extends AsyncTask<Void, Void, Array<AppItem>> {
    private Activity activity;

    RecommendedAppsTask(SettingsFragment settingsFragment) {
        // The fragment must already be attached; getActivity() is read only once, here.
        this.activity = settingsFragment.getActivity();
    }

    @Override
    protected final Array<AppItem> doInBackground(Void... voids) {
        Resources res = activity.getResources();
        String[] names = res.getStringArray(R.array.recommended_app_names);
        String[] packages = res.getStringArray(R.array.recommended_app_packages);
        int[] priorities = res.getIntArray(R.array.recommended_app_priorities);
        TypedArray icons = res.obtainTypedArray(R.array.recommended_app_icons);
        Array<AppItem> items = new Array<>();
        // names drives the loop; the other three arrays must be at least as long, or the matching
        // index throws.
        for (int i = 0; i < names.length; i++) {
            items.add(new AppItem(activity, icons.getDrawable(i), names[i], packages[i], priorities[i]));
        }
        // Releases the TypedArray once every icon has been read.
        icons.recycle();
        // The settings test expects the rows ordered by priority, highest first.
        items.sort(new ItemComparator());
        return items;
    }

    @Override
    protected final void onPostExecute(final Array<AppItem> items) {
        ListView list = (ListView) activity.findViewById(R.id.recommended_list);
        list.setAdapter(new AppListAdapter(activity, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for items because the adapter was built from the same sorted
                // array.
                items.get(position).openInMarket();
            }
        });
    }
}
