/*
 * Moves a sprite horizontally by speed per delta unit and wraps it to the opposite edge once it is
 * fully off screen.
 */
package ru.dorveto.dandelionslwp.pro.scene.layers;

import ru.dorveto.dandelionslwp.pro.Settings2;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;
import ru.dorveto.dandelionslwp.pro.scene.core.images.PulseLayer;

public final class ScrollingSprite extends PulseLayer {
    private float speed;

    public ScrollingSprite(SpriteSpec[] spec, int x, int y, float parallax, int layer, float speed) {
        super(spec, x, y, parallax, 5);
        this.speed = speed;
    }

    @Override
    public final void onTick(float delta) {
        this.x += this.speed * delta;
        // Wrap around horizontally once the sprite leaves the screen
        if (this.width != 0) {
            if (this.x > ((float) Settings2.screenWidth)) {
                this.x = (float) (-this.width);
            }
            if (this.x < ((float) (-this.width))) {
                this.x = (float) Settings2.screenWidth;
            }
        }
    }
}
