/*
 * Stores a phase, an amplitude and an active flag from one configure call and returns them through
 * getters; configure keeps only amplitude, phase and animate and does not read its other five
 * arguments.
 */
package ru.dorveto.dandelionslwp.pro;

import com.badlogic.gdx.math.Vector3;

public final class ElementState {
    private float phase;
    private float amplitude;
    private boolean active;

    public final float getAmplitude() {
        return amplitude;
    }

    public final void configure(float amplitude, float angleStep, float phase, boolean clampMin, boolean clampMax,
                               Vector3 region, boolean animate, float offset) {
        this.amplitude = amplitude;
        this.phase = phase;
        this.active = animate;
    }

    public final float getPhase() {
        return phase;
    }

    public final boolean isActive() {
        return active;
    }
}
