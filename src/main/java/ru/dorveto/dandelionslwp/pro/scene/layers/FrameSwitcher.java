/*
 * Fading sprite whose image file follows the day number. On applyState, a change in day number
 * releases the current sprite and rewrites the spec path from the base path, with the day
 * inserted.
 */
package ru.dorveto.dandelionslwp.pro.scene.layers;

import ru.dorveto.dandelionslwp.pro.SkyCycle;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;
import ru.dorveto.dandelionslwp.pro.scene.core.layers.FadingSprite;

public final class FrameSwitcher extends FadingSprite {
    private String basePath;
    private int frameIndex;

    public FrameSwitcher(SpriteSpec spec, int x, int y, float parallax, int layer, int from, int to, int style) {
        super(spec, 1148, 166, 0.0f, 4, 5, 0, 0);
        this.basePath = spec.getPath();
        // -1 makes the first applyState always choose a frame.
        this.frameIndex = -1;
    }

    @Override
    public final void applyState(SkyCycle state) {
        super.applyState(state);
        if (this.frameIndex != state.getDayNumber()) {
            // The sprite built from the old path is dropped before the path changes.
            releaseSprite();
            this.frameIndex = state.getDayNumber();
            // Insert the frame index just before the four-character file extension
            this.frames.setPath(this.basePath.substring(0, this.basePath.length() - 4) + this.frameIndex + this.basePath.substring(this.basePath.length() - 4));
        }
    }
}
