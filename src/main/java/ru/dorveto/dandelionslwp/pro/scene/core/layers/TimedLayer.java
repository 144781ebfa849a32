/*
 * Adds a per-tick hook to FadingSprite. It runs only while the layer is visible; while hidden, the
 * layer's position is reset to the constructor's parX and parY.
 */
package ru.dorveto.dandelionslwp.pro.scene.core.layers;

import com.badlogic.gdx.graphics.g2d.Sprite;

import ru.dorveto.dandelionslwp.pro.ElementState;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;

public abstract class TimedLayer extends FadingSprite {

    private long lastChangeTime;
    private int fromFrame;
    private int toFrame;

    public TimedLayer(SpriteSpec initSpec, int parX, int parY, float px, int layer, int intervalMillis, int fadeInMode, int fadeOutMode) {
        // intervalMillis becomes FadingSprite's phase index, which decides when the layer is
        // visible.
        super(initSpec, parX, parY, px, layer, intervalMillis, fadeInMode, fadeOutMode);
        // parX and parY are also kept as the position restored while the layer is hidden.
        fromFrame = parX;
        toFrame = parY;
    }

    /**
     * Вызывается перед обновлением, пока слой виден
     */
    public abstract void onTick(float dt);

    @Override
    public void update(float timeDelta, ElementState tilt) {
        if (visible) {
            onTick(timeDelta);
        } else {
            // Невидимый слой возвращается в исходную позицию
            x = fromFrame;
            y = toFrame;
        }
        super.update(timeDelta, tilt);
    }


    @Override
    protected final void onDraw(Sprite sprite) {
        super.onDraw(sprite);
        // Set each time FadingSprite loads a region, since onDraw runs right after the load.
        lastChangeTime = System.currentTimeMillis();
    }
}
