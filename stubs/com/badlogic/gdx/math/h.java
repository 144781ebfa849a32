// Stand-in under the name the code calls: libGDX 1.11.0's Vector2 (x, y as a, b).
package com.badlogic.gdx.math;

public class h {
    public float a;
    public float b;

    /** add. */
    public h a(float x, float y) {
        a += x;
        b += y;
        return this;
    }
}
