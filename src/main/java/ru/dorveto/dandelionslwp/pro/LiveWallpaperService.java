/*
 * Builds the libGDX configuration and hands it, with a new WallpaperListener, to the backend when
 * the wallpaper application is created.
 */
package ru.dorveto.dandelionslwp.pro;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The wallpaper service Android starts; libGDX runs the WallpaperListener in it.
 */
public class LiveWallpaperService extends AndroidLiveWallpaperService {
    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Without this, touches would not reach Gdx.input, and the double tap in
        // WallpaperListener.onFrame would never fire.
        config.getTouchEventsForLiveWallpaper = true;
        initialize(new WallpaperListener(this), config);
    }
}
