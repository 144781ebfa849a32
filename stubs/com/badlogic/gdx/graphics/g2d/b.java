// Stand-in under the name the code calls: libGDX's Sprite, handing on to the Sprite of
// libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.q;

public class b extends k {
    b() {
    }

    public b(q texture) {
        super(texture);
    }

    public b(k region) {
        super(region);
    }

    /** setSize. */
    public void a(float width, float height) {
        setSize(width, height);
    }

    /** setOrigin. */
    public void d(float originX, float originY) {
        setOrigin(originX, originY);
    }

    /** setPosition. */
    public void b(float x, float y) {
        setPosition(x, y);
    }

    /** setPackedColor. */
    public void b(float packedColor) {
        setPackedColor(packedColor);
    }

    /** setAlpha. */
    public void a(float alpha) {
        setAlpha(alpha);
    }

    /** setColor. */
    public void b(float r, float g, float b, float a) {
        setColor(r, g, b, a);
    }

    /** setRotation. */
    public void c(float degrees) {
        setRotation(degrees);
    }

    /** rotate. */
    public void d(float degrees) {
        rotate(degrees);
    }

    /** getWidth. */
    public float d() {
        return getWidth();
    }

    /** getHeight. */
    public float e() {
        return getHeight();
    }

    /** getVertices. */
    public float[] a() {
        return getVertices();
    }

    /** getX. */
    public float b() {
        return getX();
    }

    /** getY. */
    public float c() {
        return getY();
    }

    /** draw. */
    public void a(Batch batch) {
        draw(batch);
    }
}
