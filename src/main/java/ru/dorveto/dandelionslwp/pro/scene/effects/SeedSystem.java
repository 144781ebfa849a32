/*
 * Owns the live list of DandelionSeed sprites and recycles them through a SeedPool. Seeds enter
 * one at a time on a timer in update, or in groups at a point through spawnAt. update then moves
 * each seed with the frame's change in amplitude and phase, and frees those whose update returns
 * false. applyState sets brightness and burst mode, which changes how new seeds start.
 */
package ru.dorveto.dandelionslwp.pro.scene.effects;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;

import ru.dorveto.dandelionslwp.pro.ElementState;
import ru.dorveto.dandelionslwp.pro.FluffSystem;
import ru.dorveto.dandelionslwp.pro.Settings2;
import ru.dorveto.dandelionslwp.pro.SkyCycle;
import ru.dorveto.dandelionslwp.pro.scene.core.Node;

public final class SeedSystem implements Node {
    private long lastSpawnTime;
    private final Pool<DandelionSeed> seedPool;
    private float dx;
    private float dy;
    private float prevX;
    private boolean burstMode = false;
    private float prevY;
    /**
     * Additions and removals lock on this array.
     */
    private final Array<DandelionSeed> seeds = new Array<>();
    private float alpha;
    private float scrollOffset;
    private int maxSeeds= 100;
    private float brightness;

    public SeedSystem(int i) {

        seedPool = new SeedPool(this);
    }

    private void spawnSeeds(float x, float y, int count) {
        synchronized (seeds) {
            for (int i = 0; i < count; i++) {
                DandelionSeed s = seedPool.obtain();

                // In burst mode, start may give the seed the firefly texture when looping is
                // enabled.
                s.start(burstMode, x,y);

                seeds.add(s);
            }
        }
    }

    private void spawnSingle(int burst) {
        synchronized (seeds) {
            for (int i = 0; i <= 0; i++) {
                DandelionSeed s = seedPool.obtain();
                s.startWithFade(burstMode);
                seeds.add(s);
            }
        }
    }

    @Override
    public final int getLayer() {
        return maxSeeds;
    }

    @Override
    public final void update(float dt, ElementState state) {
        // The spawn interval is 1,000,000 / (viewportWidth × gravityForce) ms, so width 1000 with
        // force 1 gives 1000 ms and width 2000 gives 500 ms. No seed spawns once maxCount is
        // reached.
        if (Settings2.showTrail) {
            // Spawn interval shrinks as the scene gets wider
            if (Settings2.maxCount > seeds.size && System.currentTimeMillis() - this.lastSpawnTime > 1000000.0F / (Settings2.viewportWidth * Settings2.gravityForce)) {
                spawnSingle(1);
                this.lastSpawnTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() < lastSpawnTime) {
                this.lastSpawnTime = System.currentTimeMillis();
            }
        }

        // dx and dy are the change since the last update, and the phase change is passed as the
        // seed's dz argument.
        dx = state.getAmplitude() - prevX;
        dy = state.getPhase() - prevY;

        synchronized (seeds) {
            Iterator<DandelionSeed> it = seeds.iterator();
            while (it.hasNext()) {

                DandelionSeed s = it.next();
                boolean active = s.update(dx, 0, dy, brightness);
                if (!active) {
                    // Freed seeds are not cleared here; start or startWithFade reinitialises them
                    // when they are obtained again.
                    seedPool.free(s);
                    it.remove();
                }
            }
        }
        prevX = state.getAmplitude();
        prevY = state.getPhase();
    }

    public final void spawnAt(Vector3 randomOffset) {
        if(Settings2.showTrail) {
            if (Settings2.useGravity) {
                // One seed per call in looping burst mode, otherwise five.
                if (Settings2.loopEnabled && burstMode)
                    spawnSeeds(randomOffset.x, randomOffset.y, 1);
                else
                    spawnSeeds(randomOffset.x, randomOffset.y, 5);
            }
        }
    }

    @Override
    public final void applyState(SkyCycle state) {
        brightness = state.getBrightness();
        scrollOffset = 0;
        alpha = 1;
        if (state.getCurrentIndex() == 5 && !state.isInHold()) {
            burstMode = true;
        } else {
            burstMode = false;
        }
    }

    @Override
    public final void draw(FluffSystem batch) {
        batch.setOffsetAndAlpha(0,alpha);
        for (DandelionSeed s : (Iterable<DandelionSeed>) seeds) {
            s.draw(batch);
        }
    }

    @Override
    public final int getOrder() {
        return 6;
    }
}
