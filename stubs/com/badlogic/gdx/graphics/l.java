// Stand-in under the name the code calls: libGDX's OrthographicCamera, handing on to
// libGDX 1.11.0 setToOrtho and update.
package com.badlogic.gdx.graphics;

public class l extends a {
    /** setToOrtho; the position it sets is mirrored in a. */
    public void a(boolean yDown, float viewportWidth, float viewportHeight) {
        setToOrtho(yDown, viewportWidth, viewportHeight);
        a.a(position.x, position.y, position.z);
    }

    /** update, from the position in a. */
    public void a() {
        position.set(a.a, a.b, a.c);
        update();
    }
}
