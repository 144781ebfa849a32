// Stand-in under the name the code calls: libGDX's Texture.TextureFilter; q maps it by name
// to the TextureFilter of libGDX 1.11.0.
package com.badlogic.gdx.graphics;

public enum r {
    Linear
}
