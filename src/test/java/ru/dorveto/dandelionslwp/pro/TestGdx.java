/*
 * Replaces libGDX's global GL, graphics and input with test objects, which tests then steer
 * through the static screen and finger. install must run before the listener's create. Its GL
 * draws nothing, so tests check scene state, not pixels.
 */
package ru.dorveto.dandelionslwp.pro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import java.lang.reflect.Proxy;

/**
 * What the GL thread and the device give libGDX, for tests: a GL20 that does nothing (ints 0,
 * booleans false, strings ""), a screen of a set size and frame time, and a finger the test moves.
 */
final class TestGdx {
    /**
     * Static and shared: values a test sets stay for later tests in the same JVM; install resets
     * only the finger's touch and tilt.
     */
    static final Screen screen = new Screen();
    static final Finger finger = new Finger();

    static void install() {
        // Loads the native gdx library, which libGDX classes that call native code need before
        // first use.
        new SharedLibraryLoader().load("gdx");
        // A dynamic proxy answers every GL20 call with the default for its return type; void calls
        // and all other types get null.
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        return 0;
                    } else if (type == boolean.class) {
                        return false;
                    } else if (type == float.class) {
                        return 0f;
                    } else if (type == String.class) {
                        return "";
                    }
                    return null;
                });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.graphics = screen;
        Gdx.input = finger;
        finger.touched = false;
        finger.justTouched = false;
        finger.tilt = 0;
    }

    /**
     * Package-private fields let a test change size or frame time; 1/30 makes each render advance
     * about 33 ms.
     */
    static final class Screen extends MockGraphics {
        int width = 1080;
        int height = 1920;
        float delta = 1 / 30f;

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public float getDeltaTime() {
            return delta;
        }
    }

    /**
     * Screen pixels with y growing downward, as libGDX's Input reports them; tilt comes back as
     * accelerometer X.
     */
    static final class Finger extends MockInput {
        int x;
        int y;
        boolean touched;
        boolean justTouched;
        float tilt;

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public boolean isTouched() {
            return touched;
        }

        @Override
        public boolean justTouched() {
            return justTouched;
        }

        @Override
        public float getAccelerometerX() {
            return tilt;
        }
    }
}
