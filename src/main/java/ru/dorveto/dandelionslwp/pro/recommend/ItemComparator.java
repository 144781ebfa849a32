package ru.dorveto.dandelionslwp.pro.recommend;

import java.util.Comparator;

public final class ItemComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        // Higher priority sorts first. This never returns 0, even for equal priorities.
        return ((AppItem) obj).priority < ((AppItem) obj2).priority ? 1 : -1;
    }
}
