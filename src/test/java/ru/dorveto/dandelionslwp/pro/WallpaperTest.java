/*
 * Starts the live wallpaper through Android's service and engine callbacks, then drives libGDX's
 * render loop by hand with the test GL, screen and finger from TestGdx. Assertions read private
 * scene state by reflection: which sprite each layer holds, where seeds and blossoms are, how far
 * layers move. Settings2 is static and shared, so each test sets the values it relies on, and
 * setUp clears two flags. Work posted to the main looper, such as a settings reload or a started
 * activity, runs only when a test idles the looper.
 */
package ru.dorveto.dandelionslwp.pro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import ru.dorveto.dandelionslwp.pro.scene.WallpaperScene;
import ru.dorveto.dandelionslwp.pro.scene.core.BaseActor;
import ru.dorveto.dandelionslwp.pro.scene.effects.Blossom;
import ru.dorveto.dandelionslwp.pro.scene.effects.BlossomField;
import ru.dorveto.dandelionslwp.pro.scene.effects.DandelionSeed;
import ru.dorveto.dandelionslwp.pro.scene.effects.SeedSystem;
import ru.dorveto.dandelionslwp.pro.scene.core.Node;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;
import ru.dorveto.dandelionslwp.pro.scene.core.layers.FadingSprite;
import ru.dorveto.dandelionslwp.pro.scene.layers.FrameSwitcher;
import ru.dorveto.dandelionslwp.pro.scene.layers.PulsingSprite;
import ru.dorveto.dandelionslwp.pro.scene.core.Group;
import ru.dorveto.dandelionslwp.pro.scene.core.images.DualSpriteLayer;
import ru.dorveto.dandelionslwp.pro.texture.CachedTexture;
import ru.dorveto.dandelionslwp.pro.texture.TextureCache;

/**
 * instrumentedPackages makes Robolectric instrument libGDX's Android backend, which lies outside
 * the SDK, so the AndroidGraphics shadow can take effect there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, ShadowAndroidGraphics.Engine.class},
        instrumentedPackages = "com.badlogic.gdx.backends.android")
public class WallpaperTest {
    /** Starts the wallpaper as Android does and returns the listener libGDX holds. */
    static WallpaperListener start() {
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        // The engine callbacks follow Android's order, onCreate before onSurfaceCreated, and the
        // listener is read only after both.
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        ApplicationListener listener = service.getLiveWallpaper().getApplicationListener();
        assertTrue(listener instanceof WallpaperListener);
        return (WallpaperListener) listener;
    }

    // getDeclaredField finds only fields declared on type itself, so type must be the declaring
    // class, not a subclass; owner is null for a static field such as TextureCache.textures.
    static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // Passes when start throws nothing and the listener libGDX holds is a WallpaperListener.
    @Test
    public void androidStartsTheWallpaperWithItsListener() {
        start();
    }

    // Settings2 fields outlive each test, so flags an earlier test may have set are cleared before
    // the next one.
    @Before
    public void setUp() {
        Settings2.demoMode = false;
        Settings2.settingsOpened = false;
    }

    /** Starts the wallpaper and runs the GL thread's part: create, resize and some frames. */
    static WallpaperListener startAndDraw(int timeOfDay) {
        // install runs after start, so the test GL, screen and input replace whatever Gdx's
        // statics held before create runs.
        WallpaperListener listener = start();
        TestGdx.install();
        // A fixed time of day and moon phase keep the scene independent of the real clock; phase 7
        // is what the moon check expects later.
        Settings2.realTime = false;
        Settings2.timeOfDay = timeOfDay;
        Settings2.realMoonPhase = false;
        Settings2.moonPhase = 7;
        listener.create();
        // Matches the 1080 x 1920 that TestGdx.Screen reports.
        listener.resize(1080, 1920);
        render(listener, 5);
        return listener;
    }

    static void render(WallpaperListener listener, int frames) {
        for (int frame = 0; frame < frames; frame++) {
            listener.render();
        }
    }

    static Group layers(WallpaperListener listener) throws Exception {
        // Reading a WallpaperRenderer field from the listener works only because WallpaperListener
        // is a WallpaperRenderer.
        Object scene = field(listener, WallpaperRenderer.class, "sceneRenderer");
        return (Group) field(scene, WallpaperScene.class, "layers");
    }

    static Iterable<Node> children(WallpaperListener listener) throws Exception {
        return (Iterable<Node>) field(layers(listener), Group.class, "children");
    }

    /** Every layer that shows holds the sprite that its spec for this key names. */
    static void assertLayersShow(WallpaperListener listener, int key) throws Exception {
        // The null owner is there because the field is static. Keys are a spec's name, or its path
        // when the name is empty.
        Map<?, ?> textures = (Map<?, ?>) field(null, TextureCache.class, "textures");
        int checked = 0;
        for (Node node : children(listener)) {
            Sprite sprite = null;
            SpriteSpec spec = null;
            // A dual layer is checked against its spec for the given key even when hidden; a
            // fading sprite is checked only while visible, against its single spec.
            if (node instanceof DualSpriteLayer) {
                sprite = (Sprite) field(node, DualSpriteLayer.class, "firstSprite");
                spec = ((SpriteSpec[]) field(node, DualSpriteLayer.class, "frames"))[key];
            } else if (node instanceof FadingSprite && ((FadingSprite) node).visible) {
                sprite = ((FadingSprite) node).sprite;
                spec = (SpriteSpec) field(node, FadingSprite.class, "frames");
            }
            if (spec != null) {
                CachedTexture cached = (CachedTexture) textures.get(spec.getName().isEmpty() ? spec.getPath() : spec.getName());
                // A named spec points into an atlas, so the expected region is the atlas entry for
                // the path; an unnamed spec uses a whole texture.
                TextureRegion region = spec.getName().isEmpty() ? new TextureRegion(cached.getTexture())
                        : cached.getAtlas().findRegion(spec.getPath());
                assertNotNull(spec.getPath(), sprite);
                // The same texture object and exactly equal U and V (delta 0) show the sprite was
                // set from this very region, not just from an image of the same size.
                assertSame(spec.getPath(), region.getTexture(), sprite.getTexture());
                assertEquals(spec.getPath(), region.getU(), sprite.getU(), 0);
                assertEquals(spec.getPath(), region.getV(), sprite.getV(), 0);
                checked++;
            }
        }
        // Guards against a pass that checked almost nothing, such as a scene with few layers or
        // with nearly all of them hidden.
        assertTrue(checked > 90);
    }

    @Test
    public void everyFrameDrawsTheLayersOfTheTimeOfDay() throws Exception {
        WallpaperListener listener = startAndDraw(2);
        assertLayersShow(listener, 2);

        // Three frames after the key changes from 2 to 5, every layer must hold the sprites for
        // key 5.
        Settings2.timeOfDay = 5;
        render(listener, 3);
        assertLayersShow(listener, 5);
        FrameSwitcher moon = null;
        // The last FrameSwitcher in the list is taken as the moon; its path carries the phase 7
        // set in startAndDraw.
        for (Node node : children(listener)) {
            if (node instanceof FrameSwitcher) {
                moon = (FrameSwitcher) node;
            }
        }
        assertEquals("moon/moon_7.png", ((SpriteSpec) field(moon, FadingSprite.class, "frames")).getPath());
        assertTrue(moon.visible);

        // The sun, hidden at night, comes back at its set size of 450, not its image's 200.
        Settings2.timeOfDay = 2;
        render(listener, 1);
        for (Node node : children(listener)) {
            if (node instanceof PulsingSprite) {
                // Over 400 tells the set size of 450 apart from the image's 200.
                assertTrue(((PulsingSprite) node).sprite.getWidth() > 400);
            }
        }
    }

    /** The screen point of a world point, for the 1080 x 1920 screen that shows 720 x 1280. */
    static void touch(float worldX, float worldY) {
        // 1080 / 720 gives 1.5 pixels per world unit. Screen y grows downward, so world y is
        // flipped against row 1919: world (300, 1000) becomes pixel (450, 419).
        TestGdx.finger.x = Math.round(worldX * 1.5f);
        TestGdx.finger.y = Math.round(1919 - worldY * 1.5f);
        // Both flags are set, as on the frame a finger first comes down; lift clears both.
        TestGdx.finger.touched = true;
        TestGdx.finger.justTouched = true;
    }

    static void lift() {
        TestGdx.finger.touched = false;
        TestGdx.finger.justTouched = false;
    }

    @Test
    public void aTapSpawnsSeedsThereAndATouchAtNightStirsTheSparklesNearIt() throws Exception {
        WallpaperListener listener = startAndDraw(2);
        Object scene = field(listener, WallpaperRenderer.class, "sceneRenderer");
        Iterable<?> seeds = (Iterable<?>) field(field(scene, WallpaperScene.class, "dust"), SeedSystem.class, "seeds");
        // Above 0.6 of the height, where seeds spawned on the timer start, so only the tap's are near.
        touch(300, 1000);
        render(listener, 1);
        lift();
        // A seed counts as near when it lies within 60 world units of the tap on both axes.
        // Exactly 5 are expected, so the tap must spawn five and no other seed may drift into that
        // box.
        int near = 0;
        for (Object seed : seeds) {
            Vector2 position = (Vector2) field(seed, DandelionSeed.class, "position");
            if (Math.abs(position.x - 300) < 60 && Math.abs(position.y - 1000) < 60) {
                near++;
            }
        }
        assertEquals(5, near);

        Settings2.timeOfDay = 5;
        render(listener, 3);
        Blossom dim = null;
        for (Object blossom : (Iterable<?>) field(field(scene, WallpaperScene.class, "sparkles"), BlossomField.class, "blossoms")) {
            // A blossom under half alpha counts as dim; the last one in the list is picked.
            if ((float) field(blossom, Blossom.class, "alpha") < 0.5f) {
                dim = (Blossom) blossom;
            }
        }
        float size = (float) field(dim, Blossom.class, "size");
        // Touching its centre, position plus half the size, puts the finger on the blossom; one
        // touched and one lifted frame later it must be near full alpha.
        touch((float) field(dim, Blossom.class, "posX") + size / 2, (float) field(dim, Blossom.class, "posY") + size / 2);
        render(listener, 1);
        lift();
        render(listener, 1);
        assertTrue((float) field(dim, Blossom.class, "alpha") > 0.95f);
    }

    @Test
    public void theLaunchersScrollAndTheTiltMoveNearLayersFurtherThanTheSky() throws Exception {
        WallpaperListener listener = startAndDraw(2);
        // The arguments are xOffset, yOffset, xOffsetStep and so on, as the launcher passes its
        // scroll; a step of 0.25 means five pages, and xOffset moves from the first page to the
        // last.
        listener.offsetChange(0, 0, 0.25f, 0, 0, 0);
        render(listener, 1);
        float[] before = nearAndSky(listener);
        listener.offsetChange(1, 0, 0.25f, 0, 0, 0);
        render(listener, 1);
        float[] after = nearAndSky(listener);
        // Scrolling toward the last page moves layers left, so before minus after is positive, and
        // larger for the near layer than for the sky.
        float near = before[0] - after[0];
        float sky = before[1] - after[1];
        assertTrue(sky > 0);
        assertTrue(near > sky);

        // Tilt alone, with the offset unchanged: the near layer moves by exactly the tilt of 10,
        // and the sky not at all.
        TestGdx.finger.tilt = 10;
        render(listener, 1);
        float[] tilted = nearAndSky(listener);
        assertEquals(10, tilted[0] - after[0], 0.01f);
        assertEquals(0, tilted[1] - after[1], 0.01f);
    }

    static float[] nearAndSky(WallpaperListener listener) throws Exception {
        float[] x = new float[2];
        for (Node node : children(listener)) {
            // && binds tighter than ||. A node on layer 97 fills slot 0 whatever its class; only
            // an exact DualSpriteLayer on layer 0, not a subclass, fills slot 1. A later match
            // overwrites an earlier one.
            if (node.getLayer() == 97 || node.getLayer() == 0 && node.getClass() == DualSpriteLayer.class) {
                // screenX is declared on BaseActor, so each matching node must be a BaseActor or
                // the read fails.
                x[node.getLayer() == 97 ? 0 : 1] = (float) field(node, BaseActor.class, "screenX");
            }
        }
        return x;
    }

    @Test
    public void aDoubleTapOpensTheSettings() throws Exception {
        WallpaperListener listener = startAndDraw(2);
        // Two taps at the same point, with a lifted frame between them, make the double tap.
        touch(300, 500);
        render(listener, 1);
        lift();
        render(listener, 1);
        touch(300, 500);
        render(listener, 1);
        lift();
        // Posted main-looper work runs only on idle, and the checks below need it to have run.
        shadowOf(getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveWallpapersSettings.class.getName(), started.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_settings), ShadowToast.getTextOfLatestToast());
        assertTrue(listener.analytics.events.contains(FirebaseAnalytics.Event.SELECT_CONTENT));
    }

    @Test
    public void thePreviewRunsTheDemoCycle() throws Exception {
        WallpaperListener listener = startAndDraw(2);
        SkyCycle clock = (SkyCycle) field(listener, WallpaperRenderer.class, "clock");
        listener.previewStateChange(true);
        // A delta of 1 makes each frame a full second, so 12 frames give 12 seconds of demo cycle,
        // after which index 3 is expected.
        TestGdx.screen.delta = 1;
        render(listener, 12);
        assertEquals(3, clock.getCurrentIndex());
        // The crossfade has just ended: each sprite handed to the first slot is still cached.
        for (Node node : children(listener)) {
            if (node instanceof DualSpriteLayer) {
                assertTrue(TextureCache.containsRegion((Sprite) field(node, DualSpriteLayer.class, "firstSprite")));
            }
        }
    }

    @Test
    public void theLicenceCheckRunsAtStartAndItsRefusalLocksTheFullVersion() {
        // It is set true first, so the assertion shows that start cleared it. The stub licence
        // checker refuses at once on the calling thread, so no looper idle is needed.
        Settings2.showBorder = true;
        start();
        assertFalse(Settings2.showBorder);
    }

    @Test
    public void becomingVisibleAndThePeriodicRefreshReloadTheSettings() throws Exception {
        WallpaperListener listener = startAndDraw(2);
        Map<?, ?> textures = (Map<?, ?>) field(null, TextureCache.class, "textures");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Preferences hold the time of day as a string; 4 differs from the 2 in use, so a reload
        // shows.
        prefs.edit().putString(RuntimeEnvironment.getApplication().getString(R.string.time_of_day_key), "4").commit();
        // Pause then resume stands for the wallpaper becoming visible again. The texture cache is
        // empty straight after, and the new setting arrives only once the main looper is idled.
        listener.pause();
        listener.resume();
        assertTrue(textures.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(4, Settings2.timeOfDay);

        prefs.edit().putString(RuntimeEnvironment.getApplication().getString(R.string.time_of_day_key), "1").commit();
        Field lastRefresh = WallpaperRenderer.class.getDeclaredField("lastRefreshTime");
        lastRefresh.setAccessible(true);
        // Moving lastRefreshTime 31 minutes into the past makes the next render find a refresh
        // due; the listener is the owner because the field belongs to WallpaperRenderer.
        lastRefresh.set(listener, System.currentTimeMillis() - 31 * 60 * 1000);
        render(listener, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, Settings2.timeOfDay);
    }
}
