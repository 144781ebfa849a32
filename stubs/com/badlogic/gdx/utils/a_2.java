// Stand-in under the name the code calls: libGDX's Array, handing on to the Array of
// libGDX 1.11.0; b mirrors size.
package com.badlogic.gdx.utils;

import java.util.Comparator;

public class a_2<T> extends Array<T> {
    /** size, kept current on every change. */
    public int b;

    /** add. */
    public void a(T value) {
        add(value);
        b = size;
    }

    /** get. */
    public T a(int index) {
        return get(index);
    }

    /** removeIndex. */
    public T b(int index) {
        return removeIndex(index);
    }

    /** clear. */
    public void c() {
        clear();
        b = size;
    }

    /** sort. */
    public void a(Comparator<? super T> comparator) {
        sort(comparator);
    }

    /** Also reached by the iterator's remove. */
    @Override
    public T removeIndex(int index) {
        T value = super.removeIndex(index);
        b = size;
        return value;
    }
}
