/*
 * Robolectric shadows that give fixed answers, so libGDX's Android backend and the wallpaper
 * engine can be built inside a JVM test.
 */
package ru.dorveto.dandelionslwp.pro;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Lets libGDX's Android graphics start without EGL; Engine below answers isPreview() for an engine
 * that no wallpaper manager has attached.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implements(WallpaperService.Engine.class)
    public static class Engine {
        @Implementation
        protected boolean isPreview() {
            // Always false, so every engine the tests create counts as shown on the home screen;
            // the preview test calls previewStateChange itself.
            return false;
        }
    }
}
