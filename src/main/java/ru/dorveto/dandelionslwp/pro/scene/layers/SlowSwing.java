/*
 * RotatingSwing preset with an amplitude of 2 plus up to 3 degrees and a period spread of up to
 * 3000 ms.
 */
package ru.dorveto.dandelionslwp.pro.scene.layers;

import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;

public final class SlowSwing extends RotatingSwing {
    public SlowSwing(SpriteSpec[] spec, int x, int y, float parallax, int layer) {
        super(spec, x, y, parallax, layer, 2.0f, 3.0f, 2700.0f, 3000.0f);
    }
}
