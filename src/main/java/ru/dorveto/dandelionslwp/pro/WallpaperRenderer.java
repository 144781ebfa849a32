/*
 * Renders the live-wallpaper scene as a libGDX application. create builds the camera, particle
 * textures, scene state, sky clock, scene renderer and a fluff system. render then clears the
 * screen, unprojects the touch point into world space and passes it to the optional
 * WallpaperCallback and the scene. It then updates and draws the scene and pads the frame to
 * Settings2.targetFps. Settings2 is shared static state: the renderer reads sizes and flags from
 * it and writes visible, settingsOpened and regionsDropped. A half-hour timer fires
 * onPeriodicRefresh, and resume recomputes the sky schedule.
 */
package ru.dorveto.dandelionslwp.pro;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import java.util.Calendar;

import ru.dorveto.dandelionslwp.pro.texture.TextureCache;
import ru.dorveto.dandelionslwp.pro.scene.WallpaperScene;

/**
 * Класс, реализующий рендеринг Live Wallpaper
 */
public class WallpaperRenderer extends ApplicationAdapter {
    private OrthographicCamera camera;
    private Vector3 screenPosition;
    private FluffSystem fluff;
    private ElementState scene;
    private SkyCycle clock;
    private WallpaperScene sceneRenderer;
    private WallpaperCallback listener;

    protected int scrollOffset;

    /**
     * Set at construction, so the first frame's measured duration also includes the setup time
     * spent in create().
     */
    private long frameStartTime = System.currentTimeMillis();
    /**
     * lastRenderTime is the time the previous render ended. It is compared against now to detect
     * gaps longer than one second.
     */
    private long lastRenderTime;
    /**
     * lastRefreshTime is the time of the last onPeriodicRefresh check, reset each time the
     * 30-minute timer fires.
     */
    private long lastRefreshTime;
    /**
     * frameDuration is the work time of the last frame, before any pacing sleep.
     */
    private long frameDuration;

    @Override
    public void create() {
        // This starts from the sizes in Settings2. resize later replaces them with the real
        // surface size.
        MathUtils.setApplicationSize(Settings2.appWidth, Settings2.appHeight);

        camera = new OrthographicCamera();
        camera.setToOrtho(false, Settings2.viewportWidth, Settings2.viewportHeight);

        screenPosition = new Vector3();

        TextureCache.loadParticles();

        scene = new ElementState();
        clock = new SkyCycle();
        sceneRenderer = new WallpaperScene(scene, clock);

        fluff = new FluffSystem(100);

        // A failed load is only printed, and rendering continues with the fluff system as it is.
        if (!fluff.loaded) {
            System.err.println(fluff.loadError);
        }

        lastRefreshTime = System.currentTimeMillis();
        lastRenderTime = System.currentTimeMillis();
        fluff.capacity = 500;
    }

    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);

        MathUtils.setApplicationSize(width, height);
        camera.setToOrtho(false, Settings2.viewportWidth, Settings2.viewportHeight);
        // Only y is recentred here, and x keeps the value that setToOrtho set.
        camera.position.y =
                Settings2.screenHeight / 2;
    }

    public final void setListener(WallpaperCallback listener) {
        this.listener = listener;
    }

    public void setVisible(boolean visible) {
        Settings2.visible =
                visible;
        // The cache is cleared on every visibility change, both when shown and when hidden.
        TextureCache.clear();

        // The listener is told only when the wallpaper becomes visible.
        if (visible && listener != null) {
            listener.onVisible();
        }
    }

    @Override
    public final void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        fluff.update(camera.combined);

        // Raw input is in pixels, with the origin at the top-left and z fixed at 0.
        screenPosition.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F);

        // Unproject the touch point from screen into world coordinates
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        float touchX = screenPosition.x;
        float touchY = screenPosition.y;
        // Input rows count from the top and GL rows from the bottom. For example, with a height of
        // 1920, touchY 0 gives flippedY 1919.
        float flippedY = Gdx.graphics.getHeight() - touchY - 1.0F;
        // Maps pixels to the -1..1 range. For example, with a width of 1080, touchX 540 gives 0,
        // the centre.
        screenPosition.x = touchX * 2.0F / screenWidth - 1.0F;
        screenPosition.y = flippedY * 2.0F / screenHeight - 1.0F;
        // z is 0 here, so this gives -1, the near plane.
        screenPosition.z = screenPosition.z * 2.0F - 1.0F;
        float[] matrix = camera.invProjectionView.val;
        // The matrix is column-major, so elements 3, 7, 11 and 15 form the w row, and this is the
        // divide by w. For an orthographic camera that row is 0, 0, 0, 1, so inverseW is 1. The
        // whole block gives the same point as camera.unproject with a full-screen viewport.
        float inverseW = 1.0F / (screenPosition.x * matrix[3] + screenPosition.y * matrix[7] + screenPosition.z * matrix[11] + matrix[15]);
        float worldX = (screenPosition.x * matrix[0] + screenPosition.y * matrix[4] + screenPosition.z * matrix[8] + matrix[12]) * inverseW;
        float worldY = (screenPosition.x * matrix[1] + screenPosition.y * matrix[5] + screenPosition.z * matrix[9] + matrix[13]) * inverseW;
        // matrix[14] is left out here and added on the next line before the divide.
        float worldZ = screenPosition.x * matrix[2] + screenPosition.y * matrix[6] + screenPosition.z * matrix[10];
        screenPosition.set(worldX, worldY, (matrix[14] + worldZ) * inverseW);

        if (listener != null) {
            // The world point is passed every frame, whether or not the screen is touched.
            listener.onFrame(scene, screenPosition);
        }

        // justTouched holds only on the frame a touch begins, so seeds spawn once per tap.
        // Stirring below repeats on every frame the finger stays down.
        if (Gdx.input.justTouched()) {
            sceneRenderer.spawnSeedsAt(screenPosition);
        }

        if (Gdx.input.isTouched()) {
            sceneRenderer.stirSparklesAt(screenPosition);
        }

        // onDoubleTap fires on every frame in which all three conditions hold.
        if (scene.isActive() && Settings2.doubleTapOpensSettings && listener != null) {
            listener.onDoubleTap();
        }

        float delta = Gdx.graphics.getDeltaTime();
        // Read before update and cleared after it, so update still sees regionsDropped on this
        // frame.
        boolean regionsDropped = Settings2.regionsDropped;

        sceneRenderer.update(delta);

        if (regionsDropped) {
            Settings2.regionsDropped = false;
        }

        sceneRenderer.draw(fluff);

        if (delta > 0) {
            // Unused textures are disposed only on frames with a positive delta.
            TextureCache.disposeUnused();
        }

        // A gap of more than one second since the previous frame ended clears
        // settingsOpened.
        if (System.currentTimeMillis() - lastRenderTime > 1000) {
            Settings2.settingsOpened = false;
        }

        // The interval is 30 × 60 × 1000 = 1,800,000 ms. The second test fires when the clock has
        // moved backwards, because the difference would otherwise stay negative until real time
        // caught up with the old stamp.
        if ((System.currentTimeMillis() - lastRefreshTime > 30 * 60 * 1000) ||
                (System.currentTimeMillis() < lastRefreshTime)) {
            if (listener != null) {
                listener.onPeriodicRefresh();
            }

            lastRefreshTime = System.currentTimeMillis();
        }

        final int fps = Settings2.targetFps;
        frameDuration = System.currentTimeMillis() - frameStartTime;
        // Integer division gives, for example, 1000 / 30 = 33 ms. A targetFps of 0 would throw
        // ArithmeticException.
        long minimumFrameDuration = 1000 / fps;

        // Only frames that took 1 to 49 ms are padded. For example, at 30 fps a 20 ms frame sleeps
        // 13 ms, while frames of 0 ms or 50 ms and more are left alone.
        if (frameDuration > 0 && frameDuration < 50) {
            if (frameDuration < minimumFrameDuration) {
                try {
                    Thread.sleep(minimumFrameDuration - frameDuration);
                } catch (InterruptedException ignored) {
                }
            }
        }

        // Both stamps are set after the sleep, so the next frame's duration measures only its own
        // work.
        frameStartTime = System.currentTimeMillis();
        lastRenderTime = System.currentTimeMillis();
    }

    /**
     * Recomputes the schedule from the current time; does nothing if called before create() has
     * created the clock.
     */
    public void resume() {
        if (clock != null) {
            clock.computeSchedule(Calendar.getInstance());
        }
    }
}
