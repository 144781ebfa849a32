/*
 * Contract for scene elements: applying sky state, per-frame update with a delta, drawing, and the
 * layer and order keys used for sorting.
 */
package ru.dorveto.dandelionslwp.pro.scene.core;

import ru.dorveto.dandelionslwp.pro.ElementState;
import ru.dorveto.dandelionslwp.pro.FluffSystem;
import ru.dorveto.dandelionslwp.pro.SkyCycle;

public interface Node {
    void applyState(SkyCycle skyCycle);

    void draw(FluffSystem fluffSystem);

    int getLayer();

    int getOrder();

    void update(float f, ElementState elementState);
}
