package ru.dorveto.dandelionslwp.pro.scene.layers;

import com.badlogic.gdx.math.MathUtils;

import ru.dorveto.dandelionslwp.pro.FluffSystem;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;
import ru.dorveto.dandelionslwp.pro.scene.core.images.PulseLayer;

/**
 * Swings around the bottom centre, flipping sides each half-swing. Periods are in milliseconds of
 * system time.
 */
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
        // Periods run from 2700 ms to 2700 plus periodRange.
        this.basePeriod = 2700.0f;
        this.periodRange = periodRange2;
        if (Math.random() > 0.5d) {
            this.forward = true;
        }
        nextSwing();
        // A random backdate keeps sprites created together out of step.
        this.startTime2 = (long) (((double) this.startTime2) - (Math.random() * ((double) this.period)));
        // The first swing starts from the mirror of its target.
        this.previousAngle = -this.targetAngle;
    }

    /**
     * Each call flips the side, so consecutive targets have opposite signs. Their magnitude lies
     * between minAmplitude and minAmplitude plus amplitudeRange.
     */
    private void nextSwing() {
        this.startTime2 = System.currentTimeMillis();
        this.forward = !this.forward;
        this.period = (float) (((double) this.basePeriod) + (Math.random() * ((double) this.periodRange)));
        this.previousAngle = this.targetAngle;
        this.targetAngle = (float) (((double) this.minAmplitude) + (Math.random() * ((double) this.amplitudeRange)));
        if (this.forward) {
            this.targetAngle = -this.targetAngle;
        }
    }

    @Override
    public final void onTick(float timeDelta) {
        float progress = ((float) (System.currentTimeMillis() - this.startTime2)) / this.period;
        // This also catches a clock that moved backwards. The recomputed progress is near 0.
        if (progress < 0.0f || progress > 1.0f) {
            nextSwing();
            progress = ((float) (System.currentTimeMillis() - this.startTime2)) / this.period;
        }
        // Cosine easing between the previous and the target angle
        this.angle = this.previousAngle + (((1.0f - MathUtils.cos(progress * MathUtils.PI)) / 2.0f) * (this.targetAngle - this.previousAngle));
        this.currentAngle = this.angle;
    }

    @Override
    public final void draw(FluffSystem fluffSystem) {
        float angle2 = this.currentAngle;
        if (this.firstSprite != null) {
            // Rotate the top corners of the sprite around its bottom centre
            float horizontalScale = this.firstSprite.e();
            float yRelative = this.firstSprite.d() / 2.0f;
            // This rotates the offset by angle2. At angle 0 the four entries come out as b(), b()
            // + d(), c() + e() and c() + e(), which is the unrotated shape.
            float sin = (float) ((((double) horizontalScale) * Math.sin((double) angle2)) - (((double) yRelative) * Math.cos((double) angle2)));
            float cos = (float) ((((double) horizontalScale) * Math.cos((double) angle2)) + (((double) yRelative) * Math.sin((double) angle2)));
            this.firstSprite.a()[5] = this.firstSprite.b() + yRelative + sin;
            this.firstSprite.a()[10] = this.firstSprite.b() + yRelative + ((float) ((((double) horizontalScale) * Math.sin((double) angle2)) + (((double) yRelative) * Math.cos((double) angle2))));
            this.firstSprite.a()[6] = this.firstSprite.c() + cos;
            this.firstSprite.a()[11] = this.firstSprite.c() + ((float) ((((double) horizontalScale) * Math.cos((double) angle2)) - (((double) yRelative) * Math.sin((double) angle2))));
            // The second sprite copies the same entries so both layers deform identically.
            if (this.secondSprite != null) {
                this.secondSprite.a()[5] = this.firstSprite.a()[5];
                this.secondSprite.a()[10] = this.firstSprite.a()[10];
                this.secondSprite.a()[6] = this.firstSprite.a()[6];
                this.secondSprite.a()[11] = this.firstSprite.a()[11];
            }
        }
        super.draw(fluffSystem);
    }
}
