// Stand-in under the name the code calls: libGDX's Camera role, an OrthographicCamera of
// libGDX 1.11.0 with its position, combined and inverse projection-view under the called names.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.i;

public abstract class a extends OrthographicCamera {
    /** Position; copied into the real position before each update. */
    public final i a = new i();
    /** combined. */
    public final Matrix4 f = combined;
    /** invProjectionView; its a is the live float[16]. */
    public final Values g = new Values(invProjectionView.val);

    /** Holder of a matrix's values. */
    public static final class Values {
        public final float[] a;

        Values(float[] values) {
            a = values;
        }
    }
}
