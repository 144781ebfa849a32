/*
 * Sways a sprite by shearing rather than rotating. The angle follows the same alternating,
 * cosine-eased random swings timed by the wall clock, and draw shifts the top edge sideways by the
 * tangent of that angle times the height while the bottom stays fixed. The amplitude and period
 * bounds are set in the constructor.
 */
package ru.dorveto.dandelionslwp.pro.scene.layers;

import ru.dorveto.dandelionslwp.pro.FluffSystem;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;
import ru.dorveto.dandelionslwp.pro.scene.core.images.PulseLayer;

public class TiltSwing extends PulseLayer {
    private float amplitudeRange;
    private float angle;
    private float baseAmplitude;
    private boolean forward;
    private float minPeriod;
    private float period;
    private float periodRange;
    private float previousAngle;
    private long startTime3;
    private float targetAngle;

    public TiltSwing(SpriteSpec[] spec, int x, int y, float parallax, int layer, float minAmplitude, float amplitudeRange2, float minPeriod2, float periodRange2) {
        super(spec, x, y, parallax, layer);
        this.forward = false;
        this.baseAmplitude = 0.008726646f;
        this.amplitudeRange = 0.0069813174f;
        this.minPeriod = 2500.0f;
        this.periodRange = 1500.0f;
        if (Math.random() > 0.5d) {
            this.forward = true;
        }
        nextSwing();
        // Backdating the start by a random part of the period puts instances out of step with each
        // other.
        this.startTime3 = (long) (((double) this.startTime3) - (Math.random() * ((double) this.period)));
        // The first swing starts from the mirror of its target.
        this.previousAngle = -this.targetAngle;
    }

    private void nextSwing() {
        this.startTime3 = System.currentTimeMillis();
        this.forward = !this.forward;
        // The period runs from minPeriod to minPeriod plus periodRange milliseconds: 2500 to 4000
        // here.
        this.period = (float) (((double) this.minPeriod) + (Math.random() * ((double) this.periodRange)));
        this.previousAngle = this.targetAngle;
        this.targetAngle = (float) (((double) this.baseAmplitude) + (Math.random() * ((double) this.amplitudeRange)));
        if (this.forward) {
            this.targetAngle = -this.targetAngle;
        }
    }

    @Override
    public final void onTick(float timeDelta) {
        float progress = ((float) (System.currentTimeMillis() - this.startTime3)) / this.period;
        // After a swing ends or the clock jumps back, nextSwing restarts progress near 0.
        if (progress < 0.0f || progress > 1.0f) {
            nextSwing();
            progress = ((float) (System.currentTimeMillis() - this.startTime3)) / this.period;
        }
        // Cosine easing between the previous and the target angle
        this.angle = (float) (((1.0d - Math.cos(progress * 3.141592653589793d)) / 2.0d) * (this.targetAngle - this.previousAngle) + this.previousAngle);
    }

    @Override
    public final void draw(FluffSystem fluffSystem) {
        if (this.firstSprite != null) {
            // Shear the top edge of the sprite horizontally by the tilt angle
            float shift = (float) (Math.tan(this.angle) * this.firstSprite.getHeight());
            // Indices 5 and 10 hold the x of the top-left and top-right vertices. Their y values
            // are left unchanged.
            this.firstSprite.getVertices()[5] = this.firstSprite.getX() + shift;
            this.firstSprite.getVertices()[10] = (this.firstSprite.getX() + this.firstSprite.getWidth()) + shift;
            if (this.secondSprite != null) {
                // Both sprites get the same shear, so they stay aligned.
                this.secondSprite.getVertices()[5] = this.firstSprite.getVertices()[5];
                this.secondSprite.getVertices()[10] = this.firstSprite.getVertices()[10];
            }
        }
        super.draw(fluffSystem);
    }
}
