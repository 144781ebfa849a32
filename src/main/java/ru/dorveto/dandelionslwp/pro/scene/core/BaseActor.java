/*
 * Abstract scene node that holds a scene position and turns it into draw coordinates on each
 * update. screenX and screenY change only in update, so update must run before a subclass draws
 * from them.
 */
package ru.dorveto.dandelionslwp.pro.scene.core;

import ru.dorveto.dandelionslwp.pro.Settings2;
import ru.dorveto.dandelionslwp.pro.ElementState;

public abstract class BaseActor implements Node {
    protected float screenX;
    protected float screenY;
    public int width;
    public int height;
    private int layer;
    private float parallax;
    private float tilt;
    public float x;
    public float y;

    public BaseActor(int x, int y, float parallax, int layer) {
        this.x = x;
        this.y = y;
        this.layer = layer;
        this.parallax = parallax;
    }

    @Override
    public final int getLayer() {
        return this.layer;
    }

    @Override
    public void update(float delta, ElementState elementState) {
        this.tilt = elementState.getAmplitude();
        // Integer halves are taken before the cast: viewportWidth 1000 and screenWidth 800 give an
        // offset of 500 - 400 = 100.
        this.screenX = (this.x + ((float) (Settings2.viewportWidth / 2))) - ((float) (Settings2.screenWidth / 2));
        this.screenX += this.tilt * this.parallax;
        // Screen coordinates have the origin at the bottom
        this.screenY = (((float) Settings2.screenHeight) - this.y) - ((float) this.height);
        // The drift weight is alphaLevel at parallax 1 and rises to 1 at parallax 0, so
        // lower-parallax actors drift further with the phase.
        this.screenX += elementState.getPhase() * Settings2.maxSpeed * (Settings2.alphaLevel + ((1.0f - this.parallax) * (1.0f - Settings2.alphaLevel)));
    }
}
