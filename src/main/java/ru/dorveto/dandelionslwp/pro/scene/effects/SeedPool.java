package ru.dorveto.dandelionslwp.pro.scene.effects;

import com.badlogic.gdx.utils.s;

/**
 * Creates a fresh, unstarted DandelionSeed. Callers must start it before use.
 */
final class SeedPool extends s {
    SeedPool(SeedSystem system) {
    }

    @Override
    protected final Object a() {
        return new DandelionSeed();
    }
}
