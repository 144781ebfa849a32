package ru.dorveto.dandelionslwp.pro.recommend;

import java.util.Comparator;

public final class ItemComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        // Higher priority sorts first; equal priorities compare as 0.
        return Float.compare(((AppItem) obj2).priority, ((AppItem) obj).priority);
    }
}
