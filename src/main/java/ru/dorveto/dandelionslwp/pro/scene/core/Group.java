/*
 * Composite node that forwards applyState, update and draw to its children in list order. setLayer
 * stores the value DepthComparator reads and then re-sorts the children, so nodes added later keep
 * insertion order until setLayer runs again.
 */
package ru.dorveto.dandelionslwp.pro.scene.core;

import com.badlogic.gdx.utils.Array;

import ru.dorveto.dandelionslwp.pro.ElementState;
import ru.dorveto.dandelionslwp.pro.FluffSystem;
import ru.dorveto.dandelionslwp.pro.SkyCycle;

public final class Group implements Node {
    private Array<Node> children = new Array<>();
    /**
     * Package-private so DepthComparator can read it during the sort.
     */
    int layer;

    @Override
    public final int getLayer() {
        // Reports 0 whatever value setLayer stored, so a group nested in another sorts as layer 0.
        return 0;
    }

    @Override
    public final int getOrder() {
        return 0;
    }

    @Override
    public final void applyState(SkyCycle skyCycle) {
        for (Node child : (Iterable<Node>) this.children) {
            child.applyState(skyCycle);
        }
    }

    @Override
    public final void update(float delta, ElementState elementState) {
        for (Node child : (Iterable<Node>) this.children) {
            child.update(delta, elementState);
        }
    }

    public final void setLayer(int layer) {
        this.layer = layer;
        // Sort the children by depth
        this.children.sort(new DepthComparator(this));
    }

    public final void add(Node node) {
        this.children.add(node);
    }

    @Override
    public final void draw(FluffSystem fluffSystem) {
        for (Node child : (Iterable<Node>) this.children) {
            child.draw(fluffSystem);
        }
    }
}
