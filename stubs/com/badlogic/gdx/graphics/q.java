// Stand-in under the name the code calls: libGDX's Texture, handing on to libGDX 1.11.0.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class q extends Texture {
    public q(FileHandle file) {
        super(file);
    }

    /** setFilter. */
    public void a(r min, r mag) {
        setFilter(TextureFilter.valueOf(min.name()), TextureFilter.valueOf(mag.name()));
    }

    /** getWidth. */
    public int b() {
        return getWidth();
    }

    /** getHeight. */
    public int c() {
        return getHeight();
    }

    /** dispose. */
    public void d() {
        dispose();
    }
}
