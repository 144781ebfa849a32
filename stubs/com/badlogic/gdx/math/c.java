// Stand-in under the name the code calls: libGDX's MathUtils, handing on to libGDX 1.11.0.
package com.badlogic.gdx.math;

public final class c {
    private c() {
    }

    /** sin. */
    public static float a(float radians) {
        return MathUtils.sin(radians);
    }

    /** cos. */
    public static float b(float radians) {
        return MathUtils.cos(radians);
    }
}
