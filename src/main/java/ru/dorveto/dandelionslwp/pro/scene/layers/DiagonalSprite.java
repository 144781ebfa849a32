/*
 * Moves a sprite along a random straight line from 200 above the top edge to the screen height,
 * with the sprite rotated to match the slope. When the line is finished it starts another. Each
 * leg begins on the first onTick after started turns false, which is also how the very first leg
 * begins.
 */
package ru.dorveto.dandelionslwp.pro.scene.layers;

import ru.dorveto.dandelionslwp.pro.Settings2;
import ru.dorveto.dandelionslwp.pro.ElementState;
import ru.dorveto.dandelionslwp.pro.MathUtils;
import ru.dorveto.dandelionslwp.pro.SkyCycle;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;
import ru.dorveto.dandelionslwp.pro.scene.core.layers.TimedLayer;

public final class DiagonalSprite extends TimedLayer {
    private float angle;
    private int endX;
    private int endY;
    private float stepX;
    private float stepY;
    private int startX;
    private int startY;
    private boolean started;

    public DiagonalSprite(SpriteSpec spec, float parallax, int layer) {
        super(spec, 0, 0, 0.0f, 2, 5, 0, 0);
    }

    @Override
    public final void onTick(float delta) {
        boolean haveNext = false;
        if (!this.started) {
            // Pick a new random path from above the screen to its bottom edge
            this.started = true;
            this.startX = (int) MathUtils.randomBetween(0.0f, (float) Settings2.screenWidth);
            this.startY = -200;
            this.endX = (int) MathUtils.randomBetween(0.0f, (float) Settings2.screenWidth);
            this.endY = Settings2.screenHeight;
            // Steps are distance per unit of delta, so the line is covered after 7 to 12 units of
            // accumulated delta.
            float duration = MathUtils.randomBetween(7.0f, 12.0f);
            this.stepX = ((float) (this.endX - this.startX)) / duration;
            this.stepY = ((float) (this.endY - this.startY)) / duration;
            this.x = (float) this.startX;
            this.y = (float) this.startY;
            // stepY is positive whenever screenHeight exceeds -200, so the division is defined.
            // stepX equal to stepY gives 45 degrees.
            this.angle = (float) Math.toDegrees(Math.atan((double) (this.stepX / this.stepY)));
        }
        this.x += this.stepX * delta;
        this.y += this.stepY * delta;
        // The leg ends only when y has passed endY and x has reached endX in the direction of
        // travel.
        if (this.y > ((float) this.endY) && ((this.stepX >= 0.0f && this.x >= ((float) this.endX)) || (this.stepX <= 0.0f && this.x < ((float) this.endX)))) {
            haveNext = true;
        }
        if (haveNext) {
            this.started = false;
        }
    }

    @Override
    public final void update(float delta, ElementState elementState) {
        super.update(delta, elementState);
        if (this.sprite != null) {
            // The sprite can be null, and the rotation is set after super.update has run.
            this.sprite.setRotation(this.angle);
        }
    }

    @Override
    public final void applyState(SkyCycle state) {
        super.applyState(state);
    }
}
