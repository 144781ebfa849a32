// Stand-in under the name the code calls: libGDX's Pool, handing on to the Pool of libGDX 1.11.0.
package com.badlogic.gdx.utils;

public abstract class s<T> extends Pool<T> {
    /** newObject. */
    protected abstract T a();

    @Override
    protected T newObject() {
        return a();
    }

    /** obtain. */
    public T b() {
        return obtain();
    }

    /** free. */
    public void a(T object) {
        free(object);
    }
}
