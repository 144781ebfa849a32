// Stand-in under the name the code calls: libGDX 1.11.0's Vector3 (x, y, z as a, b, c).
package com.badlogic.gdx.math;

public class i {
    public float a;
    public float b;
    public float c;

    /** set. */
    public i a(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
        return this;
    }
}
