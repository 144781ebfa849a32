/*
 * Sprite driven by the stage from SkyCycle.getLevelScale, from 0 to 4. applyState sets the
 * visibility and alpha for the stage. onTick places the anchor on a vertical path at x 1010 and
 * spins the sprite. Scale pulses between about 0.9 and 1.1, then relaxes to 1 during stage 3 to 4.
 * The size is rebuilt from the base size each tick.
 */
package ru.dorveto.dandelionslwp.pro.scene.layers;

import ru.dorveto.dandelionslwp.pro.MathUtils;
import ru.dorveto.dandelionslwp.pro.SkyCycle;
import ru.dorveto.dandelionslwp.pro.scene.core.Node;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;
import ru.dorveto.dandelionslwp.pro.scene.core.layers.TimedLayer;

public final class PulsingSprite extends TimedLayer {
    private boolean growing;
    private int baseHeight;
    private int baseWidth;
    private float scale;
    private float stage;

    public PulsingSprite(SpriteSpec spec, float parallax, int layer, SkyCycle cycle) {
        super(spec, -800, -800, 0.03f, 4, 6, 1, 1);
        this.growing = true;
        this.scale = 1.0f;
    }

    /**
     * The unscaled size is kept so each pulse scales from it, not from the last scaled size.
     */
    @Override
    public final Node setSize(int width, int height) {
        this.baseWidth = width;
        this.baseHeight = height;
        super.setSize(width, height);
        return this;
    }

    @Override
    public final void onTick(float frameDelta) {
        if (this.sprite != null) {
            // At the hidden stages the anchor rests at y 475. It moves to 455 by stage 1, to 150
            // by stage 2, and back the same way.
            if (this.stage == 0.0f || this.stage == 4.0f) {
                this.x = 1010.0f;
                this.y = 475.0f;
            } else if (this.stage <= 1.0f) {
                this.x = MathUtils.lerp(1010.0f, 1010.0f, this.stage);
                this.y = MathUtils.lerp(475.0f, 455.0f, this.stage);
            } else if (this.stage < 2.0f) {
                this.x = MathUtils.lerp(1010.0f, 1010.0f, this.stage - 1.0f);
                this.y = MathUtils.lerp(455.0f, 150.0f, this.stage - 1.0f);
            } else if (this.stage == 2.0f) {
                this.x = 1010.0f;
                this.y = 150.0f;
            } else if (this.stage <= 3.0f) {
                this.x = MathUtils.lerp(1010.0f, 1010.0f, this.stage - 2.0f);
                this.y = MathUtils.lerp(150.0f, 455.0f, this.stage - 2.0f);
            } else if (this.stage < 4.0f) {
                this.x = MathUtils.lerp(1010.0f, 1010.0f, this.stage - 3.0f);
                this.y = MathUtils.lerp(455.0f, 475.0f, this.stage - 3.0f);
            }
            if (this.stage >= 3.0f && this.stage < 4.0f) {
                if (frameDelta < 1.0f) {
                    // The scale eases toward 1 by a frameDelta fraction of the gap: 1.1 with delta
                    // 0.1 gives 1.09. The step is skipped at delta 1 or more, where it would reach
                    // or pass 1 in one step.
                    this.scale -= (this.scale - 1.0f) * frameDelta;
                    if (Math.abs(this.scale - 1.0f) < 0.001d) {
                        this.scale = 1.0f;
                    }
                }
            } else if (this.growing) {
                // Grows by 0.01 per delta unit until above 1.1, then shrinks until below 0.9.
                this.scale += 0.01f * frameDelta;
                if (((double) this.scale) > 1.1d) {
                    this.growing = false;
                }
            } else {
                this.scale -= 0.01f * frameDelta;
                if (((double) this.scale) < 0.9d) {
                    this.growing = true;
                }
            }
            // The sprite turns 7 degrees per delta unit.
            this.sprite.rotate(7.0f * frameDelta);
            // Scale is applied twice, so scale 1.1 gives 1.21 times the base size.
            super.setSize((int) ((((float) this.baseWidth) * this.scale) * this.scale), (int) ((((float) this.baseHeight) * this.scale) * this.scale));
            // Keep the sprite centred on its anchor point
            this.x -= ((float) this.width) / 2.0f;
            this.y -= ((float) this.height) / 2.0f;
        }
    }

    @Override
    public final void applyState(SkyCycle state) {
        this.stage = state.getLevelScale();
        // Resetting scale and direction here makes the next appearance start from scale 1 and
        // growing.
        if (this.stage == 0.0f || this.stage == 4.0f) {
            this.alpha = 0.0f;
            this.visible = false;
            this.scale = 1.0f;
            this.growing = true;
        } else if (this.stage < 1.0f) {
            this.visible = true;
            // The sprite fades in during stage 0 to 1: stage 0.5 gives alpha 0.5.
            this.alpha = this.stage;
        } else if (this.stage <= 3.0f) {
            this.visible = true;
            this.alpha = 1.0f;
        } else if (this.stage < 4.0f) {
            this.visible = true;
            // The sprite fades out during stage 3 to 4: stage 3.25 gives alpha 0.75.
            this.alpha = 4.0f - this.stage;
        }
    }
}
