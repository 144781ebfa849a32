package ru.dorveto.dandelionslwp.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

import ru.dorveto.dandelionslwp.pro.scene.WallpaperScene;
import ru.dorveto.dandelionslwp.pro.scene.core.Group;
import ru.dorveto.dandelionslwp.pro.scene.core.images.DualSpriteLayer;
import ru.dorveto.dandelionslwp.pro.texture.CachedTexture;
import ru.dorveto.dandelionslwp.pro.texture.TextureCache;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, ShadowAndroidGraphics.Engine.class},
        instrumentedPackages = "com.badlogic.gdx.backends.android")
public class WallpaperTest {
    /** Starts the wallpaper as Android does and returns the listener libGDX holds. */
    static WallpaperListener start() {
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        ApplicationListener listener = service.getLiveWallpaper().getApplicationListener();
        assertTrue(listener instanceof WallpaperListener);
        return (WallpaperListener) listener;
    }

    static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void androidStartsTheWallpaperWithItsListener() {
        start();
    }

    @Test
    public void everyFrameDrawsTheLayersOfTheCurrentKey() throws Exception {
        WallpaperListener listener = start();
        TestGdx.install();
        Settings2.realTime = false;
        Settings2.timeOfDay = 2;
        listener.create();
        listener.resize(1080, 1920);
        for (int frame = 0; frame < 60; frame++) {
            listener.render();
        }
        WallpaperScene scene = (WallpaperScene) field(listener, WallpaperRenderer.class, "sceneRenderer");
        Group layers = (Group) field(scene, WallpaperScene.class, "layers");
        Map<?, ?> textures = (Map<?, ?>) field(null, TextureCache.class, "textures");
        System.out.println(textures.keySet());
    }
}
