// Stand-in under the name the code calls: libGDX's TextureAtlas, handing on to the
// TextureAtlas of libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class d extends TextureAtlas {
    public d(FileHandle packFile) {
        super(packFile);
    }

    /** createSprite, copied into a b; null when the atlas has no such region. */
    public b a(String name) {
        Sprite sprite = createSprite(name);
        if (sprite == null) {
            return null;
        }
        b result = new b();
        result.set(sprite);
        return result;
    }

    /** dispose. */
    public void a() {
        dispose();
    }
}
