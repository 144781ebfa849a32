/*
 * TiltSwing preset passing amplitudes 0.5 and 0.4 and periods 2500 and 1500.
 */
package ru.dorveto.dandelionslwp.pro.scene.layers;

import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;

public final class GentleSwing extends TiltSwing {
    public GentleSwing(SpriteSpec[] spec, int x, int y, float parallax, int layer) {
        super(spec, x, y, parallax, layer, 0.5f, 0.4f, 2500.0f, 1500.0f);
    }
}
