/*
 * Adds an onTick hook to DualSpriteLayer. The hook runs before every update, so subclasses can
 * change state before sprites are positioned.
 */
package ru.dorveto.dandelionslwp.pro.scene.core.images;

import ru.dorveto.dandelionslwp.pro.ElementState;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;

public class PulseLayer extends DualSpriteLayer {


    /**
     * parX and parY are passed on as the layer's width and height.
     */
    public PulseLayer(SpriteSpec[] initSpec, int parX, int parY, float parallaxFactor, int layer) {
        super(initSpec, parX, parY, parallaxFactor, layer);
    }

    /**
     * Вызывается перед каждым обновлением слоя
     */
    public void onTick(float dt) {

    }

    @Override
    public final void update(float timeDelta, ElementState tilt) {
        // The hook runs before super.update, so its changes apply in the same frame.
        onTick(timeDelta);

        super.update(timeDelta, tilt);
    }

}
