package ru.dorveto.dandelionslwp.pro.scene.core;

import ru.dorveto.dandelionslwp.pro.AppConfig;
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

    public BaseActor(int x2, int y2, float lensAngle, int layer2) {
        this.x = (float) x2;
        this.y = (float) y2;
        this.layer = layer2;
        this.parallax = lensAngle;
    }

    @Override
    public final int getLayer() {
        return this.layer;
    }

    @Override
    public void update(float delta, ElementState elementState) {
        this.tilt = elementState.getAmplitude();
        // Both halves use integer division, so odd values drop half a unit.
        this.screenX = (this.x + ((float) (AppConfig.frameCount / 2))) - ((float) (AppConfig.screenWidth / 2));
        this.screenX += this.tilt * this.parallax;
        // Screen coordinates have the origin at the bottom
        this.screenY = (((float) AppConfig.screenHeight) - this.y) - ((float) this.height);
        // Parallax 1 scales this offset by alphaLevel alone, while parallax 0 applies the full
        // maxSpeed.
        this.screenX += elementState.getPhase() * AppConfig.maxSpeed * (AppConfig.alphaLevel + ((1.0f - this.parallax) * (1.0f - AppConfig.alphaLevel)));
    }
}
