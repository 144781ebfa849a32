package ru.dorveto.dandelionslwp.pro;

/**
 * Receives renderer events; onFrame gets the touch point already in world coordinates.
 */
public interface WallpaperCallback {
    void onFrame(ElementState scene, com.badlogic.gdx.math.i screenPosition);

    void onTap();

    void onPeriodicRefresh();

    void onVisible();
}
