/*
 * Orders nodes by layer ascending, then by order ascending within a layer. A node whose order
 * equals the owning group's layer field sorts after its layer-mates.
 */
package ru.dorveto.dandelionslwp.pro.scene.core;

import java.util.Comparator;

public final class DepthComparator implements Comparator {
    private Group owner;

    public DepthComparator(Group node) {
        this.owner = node;
    }

    @Override
    public final int compare(Object a, Object b) {
        Node na = (Node) a;
        Node nb = (Node) b;
        if (na.getLayer() < nb.getLayer()) {
            return -1;
        }
        // Within the same layer, the owner's order value always sorts last
        if (na.getLayer() == nb.getLayer() && na.getOrder() != this.owner.layer) {
            if (nb.getOrder() == this.owner.layer) {
                return -1;
            }
            if (na.getOrder() < nb.getOrder()) {
                return -1;
            }
            if (na.getOrder() == nb.getOrder()) {
                return 0;
            }
            return 1;
        }
        // Reached when na has the higher layer, or when the layers match and na's order equals the
        // owner's value.
        return 1;
    }
}
