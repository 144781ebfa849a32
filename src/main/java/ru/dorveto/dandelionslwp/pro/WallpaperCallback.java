/*
 * Callbacks that WallpaperRenderer invokes each frame, on double tap, on its half-hourly refresh
 * and when shown.
 */
package ru.dorveto.dandelionslwp.pro;

import com.badlogic.gdx.math.Vector3;

public interface WallpaperCallback {
    void onFrame(ElementState scene, Vector3 screenPosition);

    void onDoubleTap();

    void onPeriodicRefresh();

    void onVisible();
}
