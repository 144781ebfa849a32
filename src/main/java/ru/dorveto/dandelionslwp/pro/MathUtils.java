/*
 * Static helpers for the wallpaper: clamping and interpolation, a random float from one shared
 * Random, a lunar phase index from a date, and a viewport fit that writes its result into
 * Settings2.
 */
package ru.dorveto.dandelionslwp.pro;

import com.badlogic.gdx.Gdx;

import java.util.Random;

public final class MathUtils {
    private static Random random = new Random();
    private static String TAG = "Utils log";

    /**
     * Clamps to [0, 1]; NaN is returned unchanged because both comparisons are false.
     */
    public static float clamp(float value) {
        float result = value;
        if (result > 1.0F) {
            result = 1.0F;
        } else if (result < 0.0F) {
            result = 0.0F;
        }

        return result;
    }

    /**
     * nextFloat is in [0, 1), so the result runs from min up to but not including max.
     */
    public static float randomBetween(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /**
     * t is clamped first, so lerp(10, 20, 1.5) gives 20 and lerp(10, 20, -1) gives 10.
     */
    public static float lerp(float start, float end, float t) {
        float progress = t > 1.0F ? 1.0F : t;
        if (progress < 0.0F) {
            progress = 0.0F;
        }

        return start + progress * (end - start);
    }

    /**
     * Outside the window rangeStart..rangeEnd the result holds at start or end. Example: start 0,
     * end 10, window 0.2..0.6 and t 0.4 give blend 0.5 and result 5. When rangeEnd is below
     * rangeStart the window is read backwards, and blend grows as t falls.
     */
    public static float lerpInRange(float start, float end, float t, float rangeStart, float rangeEnd) {
        float clamped = t;
        if (t > 1.0F) {
            clamped = 1.0F;
        }
        if (clamped < 0.0F) {
            clamped = 0.0F;
        }

        float blend;
        if (rangeEnd > rangeStart) {
            if (clamped <= rangeStart) {
                return start;
            }
            if (clamped >= rangeEnd) {
                return end;
            }
            blend = (clamped - rangeStart) / (rangeEnd - rangeStart);
        } else {
            if (clamped >= rangeStart) {
                return start;
            }
            if (clamped <= rangeEnd) {
                return end;
            }
            blend = 1.0F - (clamped - rangeEnd) / (rangeStart - rangeEnd);
        }

        return lerp(start, end, blend);
    }

    // Lunar phase index (0..28) for the given date.
    public static int moonPhaseIndex(int year, int month, int day, int hour) {
        // Example: month 2 gives baseYear year - 1 and adjustedMonth 11; month 3 gives baseYear
        // year and adjustedMonth 0.
        int baseYear = year - (int) Math.floor((12.0D - month) / 10.0D);
        int adjustedMonth = month + 9;
        if (adjustedMonth >= 12) {
            adjustedMonth -= 12;
        }

        int yearDays = (int) Math.floor(365.25D * ((double) baseYear + 4712.0D));
        // floor(30.6 * m + 0.5) gives 0, 31 and 61 for m = 0, 1 and 2.
        int monthDays = (int) Math.floor(30.6D * (double) adjustedMonth + 0.5D);
        int gregorianCorrection = (int) Math.floor(((double) baseYear / 100.0D + 49.0D) * 0.75D) - 38;

        int totalDays = yearDays + monthDays + day + 59;
        if (totalDays > 2299160) {
            totalDays -= gregorianCorrection;
        }

        double jd = totalDays - 2451550.1D;
        double modDays = jd / 29.530588853D;
        modDays = modDays - Math.floor(modDays);
        if (modDays < 0.0D) {
            modDays += 1.0D;
        }

        // The added value is half of the bin width used below, so the index rounds to the nearest
        // of 29 bins. For example, 0.99 becomes about 1.007, wraps to 0.007 and gives index 0.
        modDays += 0.017241379246115685D;
        if (modDays >= 1.0D) {
            modDays -= 1.0D;
        }

        return (int) Math.floor(modDays / 0.03448275849223137D);
    }

    /**
     * Keeps the world's aspect ratio. Example: world 800x480 on a 1080x1920 screen gives viewportWidth
     * = 1080*480/1920 = 270, viewportHeight 480, fitToHeight true.
     */
    public static void setApplicationSize(int width, int height) {
        Settings2.appWidth = width;
        Settings2.appHeight = height;
        // Settings2.screenWidth and screenHeight must be set before this call; the comparison
        // keeps the full screen height when the screen is relatively wider than the app size, and
        // the full width otherwise.
        if ((float) Settings2.screenWidth / (float) Settings2.screenHeight >= (float) width / (float) height) {
            Settings2.viewportWidth = (int) ((float) (Settings2.appWidth * Settings2.screenHeight) / (float) Settings2.appHeight);
            Settings2.viewportHeight = Settings2.screenHeight;
            Settings2.fitToHeight = true;
        } else {
            Settings2.viewportWidth = Settings2.screenWidth;
            Settings2.viewportHeight = (int) ((float) (Settings2.appHeight * Settings2.screenWidth) / (float) Settings2.appWidth);
            Settings2.fitToHeight = false;
        }

        Gdx.app.log(TAG, "setApplicationSize width = " + width + ", height = " + height);
    }
}
