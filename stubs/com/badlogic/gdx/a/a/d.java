// Stand-in under the name the code calls: libGDX's Gdx statics and NumberUtils.intToFloatColor,
// handing on to libGDX 1.11.0. Gdx.* are read at call time, since libGDX sets them at start-up.
package com.badlogic.gdx.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.NumberUtils;

public final class d {
    public static final App a = new App();
    public static final Screen b = new Screen();
    public static final Touch c = new Touch();
    public static final Files d_3 = new Files();
    public static final Gl e = new Gl();

    private d() {
    }

    /** NumberUtils.intToFloatColor. */
    public static float a(int value) {
        return NumberUtils.intToFloatColor(value);
    }

    /** Gdx.app. */
    public static final class App {
        public void a(String tag, String message) {
            Gdx.app.log(tag, message);
        }
    }

    /** Gdx.graphics: width, height, delta time. */
    public static final class Screen {
        public int a() {
            return Gdx.graphics.getWidth();
        }

        public int b() {
            return Gdx.graphics.getHeight();
        }

        public float c() {
            return Gdx.graphics.getDeltaTime();
        }
    }

    /** Gdx.input: x, y, isTouched, justTouched. */
    public static final class Touch {
        public int c() {
            return Gdx.input.getX();
        }

        public int d() {
            return Gdx.input.getY();
        }

        public boolean e() {
            return Gdx.input.isTouched();
        }

        public boolean f() {
            return Gdx.input.justTouched();
        }
    }

    /** Gdx.files. */
    public static final class Files {
        public FileHandle a(String path) {
            return Gdx.files.internal(path);
        }
    }

    /** Gdx.gl. */
    public static final class Gl {
        public void glClear(int mask) {
            Gdx.gl.glClear(mask);
        }
    }
}
