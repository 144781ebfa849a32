/*
 * Plain mutable statics: the settings screen, the wallpaper listener, the renderer and the tests
 * all read and write the same fields. Values last for the whole process, so the tests reset the
 * ones they depend on.
 */
package ru.dorveto.dandelionslwp.pro;

/**
 * The wallpaper's settings, read everywhere as static fields. Updater.update() loads the
 * preference-backed ones; the rest are fixed tuning or state shared between the parts.
 */
public final class Settings2 {
    // Preferences (Updater.update()), with the defaults of res/xml/settings.xml.
    public static int timeOfDay = 2;
    public static int moonPhase = 14;
    public static boolean realTime = true;
    public static boolean realMoonPhase = true;
    /** Fluff type, also the particle sheet row of the seeds: 0 crystal, 1 flake. */
    public static int fluffType = 0;
    /** Auto timing: sunrise and sunset from the stored location. */
    public static boolean useLocation = false;
    /**
     * Hours added to the clock before auto timing computes sunrise and sunset; the settings show 3
     * as +3 hours.
     */
    public static int timeZoneOffset = 0;
    /**
     * Minutes since midnight: 360 is 06:00 and 1200 is 20:00.
     */
    public static int sunriseMinutes = 360;
    public static int sunsetMinutes = 1200;
    public static float latitude = 0;
    public static float longitude = 0;
    /**
     * Milliseconds since the epoch of the last stored location; 0 means none.
     */
    public static long gpsLastUpdate = 0;

    // Computed by SkyCycle from the location, in minutes since midnight.
    public static int sunriseMinutesCalculated;
    public static int sunsetMinutesCalculated;
    /**
     * Updater.update() sets it on every load.
     */
    public static boolean moonPhaseChanged = true;
    /** The wallpaper is previewed: the day cycle runs on a timer. */
    public static boolean demoMode = false;

    /** The licence check allowed this copy. */
    public static boolean showBorder = false;
    /**
     * Makes WallpaperListener ask for a new location even when one is stored; the tests see it
     * cleared once a location is stored.
     */
    public static boolean gpsUpdateRequested = false;
    public static boolean gpsUpdateFailed = false;
    public static boolean settingsOpened = false;
    /** The wallpaper is visible. */
    public static boolean visible = false;
    /** A double tap opens the settings. */
    public static boolean doubleTapOpensSettings = true;
    /** Target frames per second. */
    public static int targetFps = 30;
    /** Set when TextureCache drops regions; the renderer clears it after one frame. */
    public static boolean regionsDropped = false;

    // Layout (world) size, surface size and camera viewport (MathUtils.setApplicationSize).
    public static int screenWidth = 1920;
    public static int screenHeight = 1280;
    public static int appWidth;
    public static int appHeight;
    public static int viewportWidth = 1920;
    public static int viewportHeight = 1280;
    public static boolean fitToHeight;

    // Particle sheet: rows x columns cells; rows 2 firefly, 3 sparkle.
    public static int rows = 4;
    public static int columns = 4;
    public static int fireflyRow = 2;
    public static int sparkleRow = 3;

    // Fixed tuning of seeds, sparkles and parallax.
    public static boolean loopEnabled = true;
    public static boolean showTrail = true;
    public static boolean useGravity = true;
    public static int maxCount = 20;
    public static float gravityForce = 1.0f;
    public static float scaleFactor = 1.0f;
    /** Pixels the sky moves over the launcher's whole scroll. */
    public static float maxSpeed = 300.0f;
    /** How many times that the nearest layers (parallax 1) move. */
    public static float alphaLevel = 2.0f;
}
