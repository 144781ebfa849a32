// Stand-in under the name the code calls: libGDX's ApplicationAdapter role, handing on the
// ApplicationListener calls of libGDX 1.11.0 to a(), a(int,int), l_() and m_().
package com.badlogic.gdx;

public class c_2 implements ApplicationListener {
    /** create. */
    public void a() {
    }

    /** resize. */
    public void a(int width, int height) {
    }

    /** render. */
    public void l_() {
    }

    /** resume. */
    public void m_() {
    }

    @Override
    public void create() {
        a();
    }

    @Override
    public void resize(int width, int height) {
        a(width, height);
    }

    @Override
    public void render() {
        l_();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        m_();
    }

    @Override
    public void dispose() {
    }
}
