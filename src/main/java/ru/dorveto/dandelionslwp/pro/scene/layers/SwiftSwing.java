/*
 * RotatingSwing preset with an amplitude of 0.6 plus up to 0.4 degrees and a period spread of up
 * to 1700 ms.
 */
package ru.dorveto.dandelionslwp.pro.scene.layers;

import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;

public final class SwiftSwing extends RotatingSwing {
    public SwiftSwing(SpriteSpec[] spec, int x, int y, float parallax, int layer) {
        super(spec, x, y, parallax, layer, 0.6f, 0.4f, 2700.0f, 1700.0f);
    }
}
