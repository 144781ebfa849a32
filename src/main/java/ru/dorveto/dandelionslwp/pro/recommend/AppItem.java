/*
 * Holds one recommended app's icon, name, package and a sort priority, and opens that package's
 * store page. The context passed in is used later to start the store activity.
 */
package ru.dorveto.dandelionslwp.pro.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import ru.dorveto.dandelionslwp.pro.MathUtils;

public final class AppItem {
    Drawable icon;
    String name;
    private Context context;
    private String packageName;
    float priority;

    public AppItem(Context context, Drawable icon, String name, String packageName, float priority) {
        this.icon = icon;
        this.name = name;
        this.packageName = packageName;
        this.context = context;
        // The stored priority is the given priority plus MathUtils.randomBetween(0.0f, 1.0f), so
        // items with the same base priority can sort in a different order.
        this.priority = MathUtils.randomBetween(0.0f, 1.0f) + priority;
    }

    public final void openInMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context
        // that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
