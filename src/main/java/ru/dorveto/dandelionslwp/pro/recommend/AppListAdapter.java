/*
 * Feeds an Array of AppItem to an Android list view. Each row comes from the recommend_item layout
 * and shows the item's name and icon. The adapter keeps the caller's Array as is, so changes to it
 * show up on the next redraw.
 */
package ru.dorveto.dandelionslwp.pro.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.utils.Array;

import ru.dorveto.dandelionslwp.pro.R;

public final class AppListAdapter extends BaseAdapter {
    private Context context;
    private Array<AppItem> items;
    private LayoutInflater inflater;

    public AppListAdapter(Context context, Array<AppItem> items) {
        this.context = context;
        this.items = items;
        // The inflater is fetched once here and reused for every row that needs a new view.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return this.items.size;
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position is the id, so ids change if the Array is reordered.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflatedView = view;
        AppItem appItem;
        // A recycled row view is reused as is; a new one is inflated only when the list has none
        // to give.
        if (inflatedView == null) {
            // attachToRoot is false because the list view adds the returned row itself.
            inflatedView = this.inflater.inflate(R.layout.recommend_item, viewGroup, false);
        }
        // Every row's text and icon are set each time, because a recycled view still shows an
        // earlier item.
        appItem = (AppItem) getItem(i);
        ((TextView) inflatedView.findViewById(R.id.appName))
                .setText(appItem.name);
        ((ImageView) inflatedView.findViewById(R.id.appIcon))
                .setImageDrawable(appItem.icon);
        return inflatedView;
    }
}
