// Stand-in under the name the code calls: libGDX's TextureRegion role, a Sprite of
// libGDX 1.11.0 so that a real Sprite draws.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.q;

public class k extends Sprite {
    k() {
    }

    k(Texture texture) {
        super(texture);
    }

    k(TextureRegion region) {
        super(region);
    }

    /** TextureRegion.split. */
    public static k[][] a(q texture, int tileWidth, int tileHeight) {
        TextureRegion[][] tiles = TextureRegion.split(texture, tileWidth, tileHeight);
        k[][] result = new k[tiles.length][];
        for (int row = 0; row < tiles.length; row++) {
            result[row] = new k[tiles[row].length];
            for (int col = 0; col < tiles[row].length; col++) {
                result[row][col] = new k(tiles[row][col]);
            }
        }
        return result;
    }

    /** setRegion. */
    public void a(k region) {
        setRegion(region);
    }
}
