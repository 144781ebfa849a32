/*
 * Swings a sprite about its bottom centre. Each swing cosine-eases from the previous angle to a
 * random target whose sign alternates, over a random period in milliseconds timed by the wall
 * clock. onTick computes the angle. draw rewrites the sprite's top-corner vertices, and copies
 * them to the second sprite, before PulseLayer draws.
 */
package ru.dorveto.dandelionslwp.pro.scene.layers;

import com.badlogic.gdx.math.MathUtils;

import ru.dorveto.dandelionslwp.pro.FluffSystem;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;
import ru.dorveto.dandelionslwp.pro.scene.core.images.PulseLayer;

public class RotatingSwing extends PulseLayer {
    private float amplitudeRange;
    private float angle;
    private float basePeriod;
    private float currentAngle;
    private boolean forward;
    private float minAmplitude;
    private float period;
    private float periodRange;
    private float previousAngle;
    private long startTime2;
    private float targetAngle;

    public RotatingSwing(SpriteSpec[] spec, int x, int y, float parallax, int layer, float minAmplitude2, float amplitudeRange2, float basePeriod2, float periodRange2) {
        super(spec, x, y, parallax, layer);
        this.forward = false;
        // Amplitudes are given in degrees
        this.minAmplitude = (minAmplitude2 * 3.1415927f) / 180.0f;
        this.amplitudeRange = (amplitudeRange2 * 3.1415927f) / 180.0f;
        this.basePeriod = 2700.0f;
        this.periodRange = periodRange2;
        // A random start direction; nextSwing flips it before choosing the first target.
        if (Math.random() > 0.5d) {
            this.forward = true;
        }
        nextSwing();
        // Moving the start back by a random part of the period puts instances out of step with
        // each other.
        this.startTime2 = (long) (((double) this.startTime2) - (Math.random() * ((double) this.period)));
        // The first swing starts from the mirror of its target, so it crosses zero like later
        // swings.
        this.previousAngle = -this.targetAngle;
    }

    private void nextSwing() {
        this.startTime2 = System.currentTimeMillis();
        this.forward = !this.forward;
        // The period is basePeriod plus up to periodRange milliseconds: 2700 to 5700 for a range
        // of 3000.
        this.period = (float) (((double) this.basePeriod) + (Math.random() * ((double) this.periodRange)));
        this.previousAngle = this.targetAngle;
        // The target magnitude lies between minAmplitude and minAmplitude plus amplitudeRange, and
        // is negated on forward swings.
        this.targetAngle = (float) (((double) this.minAmplitude) + (Math.random() * ((double) this.amplitudeRange)));
        if (this.forward) {
            this.targetAngle = -this.targetAngle;
        }
    }

    @Override
    public final void onTick(float timeDelta) {
        float progress = ((float) (System.currentTimeMillis() - this.startTime2)) / this.period;
        // Progress leaves 0..1 when a swing is over or the clock moves backwards. A new swing then
        // restarts it near 0.
        if (progress < 0.0f || progress > 1.0f) {
            nextSwing();
            progress = ((float) (System.currentTimeMillis() - this.startTime2)) / this.period;
        }
        // Cosine easing between the previous and the target angle
        this.angle = this.previousAngle + (((1.0f - MathUtils.cos(progress * MathUtils.PI)) / 2.0f) * (this.targetAngle - this.previousAngle));
        // draw reads currentAngle.
        this.currentAngle = this.angle;
    }

    @Override
    public final void draw(FluffSystem fluffSystem) {
        if (this.firstSprite != null) {
            // Rotate the top corners of the sprite around its bottom centre
            float height = this.firstSprite.getHeight();
            float halfWidth = this.firstSprite.getWidth() / 2.0f;
            // This rotates the top-left corner's offset from the bottom centre by currentAngle. At
            // angle 0 the four entries come out as getX(), getX() + getWidth(), getY() + getHeight()
            // and getY() + getHeight(), which is the unrotated shape.
            float topLeftX = (float) ((height * Math.sin(this.currentAngle)) - (halfWidth * Math.cos(this.currentAngle)));
            float topLeftY = (float) ((height * Math.cos(this.currentAngle)) + (halfWidth * Math.sin(this.currentAngle)));
            this.firstSprite.getVertices()[5] = this.firstSprite.getX() + halfWidth + topLeftX;
            // The top-right corner uses the mirrored offset, with the half width added rather than
            // subtracted.
            this.firstSprite.getVertices()[10] = this.firstSprite.getX() + halfWidth + ((float) ((height * Math.sin(this.currentAngle)) + (halfWidth * Math.cos(this.currentAngle))));
            this.firstSprite.getVertices()[6] = this.firstSprite.getY() + topLeftY;
            this.firstSprite.getVertices()[11] = this.firstSprite.getY() + ((float) ((height * Math.cos(this.currentAngle)) - (halfWidth * Math.sin(this.currentAngle))));
            if (this.secondSprite != null) {
                // The second sprite takes the same corners, so both images bend together.
                this.secondSprite.getVertices()[5] = this.firstSprite.getVertices()[5];
                this.secondSprite.getVertices()[10] = this.firstSprite.getVertices()[10];
                this.secondSprite.getVertices()[6] = this.firstSprite.getVertices()[6];
                this.secondSprite.getVertices()[11] = this.firstSprite.getVertices()[11];
            }
        }
        // PulseLayer draws after the vertices are edited.
        super.draw(fluffSystem);
    }
}
