/*
 * Describes one sprite: its resource path, an optional atlas name, an RGB tint, and start and end
 * alpha and scale. The instance methods interpolate within one spec by progress. The static
 * methods blend from one spec's end values to the next spec's start values.
 */
package ru.dorveto.dandelionslwp.pro.scene.core;

import com.badlogic.gdx.utils.NumberUtils;

public final class SpriteSpec {
    /**
     * Defaults give white, alpha 0 and scale 1, which the one-argument constructor keeps.
     */
    private float blue = 1.0f;
    private float endAlpha = 0.0f;
    private float endScale = 1.0f;
    private float green = 1.0f;
    private String name = "";
    private String path;
    private float red = 1.0f;
    private float startAlpha = 0.0f;
    private float startScale = 1.0f;

    public SpriteSpec(String spritePath) {
        this.path = spritePath;
    }

    public SpriteSpec(String spritePath, float startAlphaValue, float startScaleValue, float endAlphaValue, float endScaleValue) {
        this.path = spritePath;
        this.startAlpha = startAlphaValue;
        this.endAlpha = endAlphaValue;
        this.startScale = startScaleValue;
        this.endScale = endScaleValue;
    }

    public SpriteSpec(String atlasName, String spritePath) {
        this.name = atlasName;
        this.path = spritePath;
    }

    // Packs the components into an ABGR float colour
    private static float packColor(float r, float g, float b, float a) {
        // Each component is multiplied by 255 and truncated, so a = 1 fills the top byte with 255
        // and 0.5 gives 127.
        return NumberUtils.intToFloatColor((((int) (255.0f * a)) << 24) | (((int) (255.0f * b)) << 16) | (((int) (255.0f * g)) << 8) | ((int) (255.0f * r)));
    }

    public static float lerpAlpha(SpriteSpec from, SpriteSpec to, float t) {
        // t = 0 yields from.endAlpha and t = 1 yields to.startAlpha, bridging two consecutive
        // specs.
        return ((to.startAlpha - from.endAlpha) * t) + from.endAlpha;
    }

    public static float lerpScale(SpriteSpec from, SpriteSpec to, float t) {
        return ((to.startScale - from.endScale) * t) + from.endScale;
    }

    public static float lerpColor(SpriteSpec from, SpriteSpec to, float t) {
        // The t * t easing makes the colour lag. At t = 0.5 it has moved only a quarter of the
        // way. Alpha is fixed at 1.
        return packColor(((to.red - from.red) * t * t) + from.red, ((to.green - from.green) * t * t) + from.green, ((to.blue - from.blue) * t * t) + from.blue, 1.0f);
    }

    public final float colorAt(float alpha) {
        return packColor(this.red, this.green, this.blue, alpha);
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String newPath) {
        this.path = newPath;
    }

    public final float alphaAt(float progress) {
        // Start 0, end 1 and progress 0.5 give 0.5.
        return ((this.endAlpha - this.startAlpha) * progress) + this.startAlpha;
    }

    public final String getName() {
        return this.name;
    }

    public final float scaleAt(float progress) {
        return ((this.endScale - this.startScale) * progress) + this.startScale;
    }
}
