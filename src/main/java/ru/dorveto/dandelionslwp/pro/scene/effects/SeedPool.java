package ru.dorveto.dandelionslwp.pro.scene.effects;

import com.badlogic.gdx.utils.Pool;

/**
 * Lets SeedSystem's pool build a new DandelionSeed whenever obtain finds no freed one to reuse.
 */
final class SeedPool extends Pool<DandelionSeed> {
    SeedPool(SeedSystem system) {
    }

    @Override
    protected final DandelionSeed newObject() {
        return new DandelionSeed();
    }
}
