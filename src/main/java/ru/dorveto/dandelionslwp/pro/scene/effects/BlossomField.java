/*
 * Holds 51 Blossom sprites placed from two parallel coordinate tables and drives them as one scene
 * node. applyState uses the SkyCycle index and hold state to decide whether the field shows and at
 * what overall alpha. update then passes that alpha, the scene phase and any touch recorded by
 * onTouch to every blossom, and draw renders them only while active.
 */
package ru.dorveto.dandelionslwp.pro.scene.effects;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import ru.dorveto.dandelionslwp.pro.ElementState;
import ru.dorveto.dandelionslwp.pro.FluffSystem;
import ru.dorveto.dandelionslwp.pro.SkyCycle;
import ru.dorveto.dandelionslwp.pro.scene.core.Node;

public final class BlossomField implements Node {

    private float alpha;

    private boolean active;

    private int count;

    private final Array<Blossom> blossoms;

    /**
     * positionsX and positionsY are read pairwise by index, so both must keep at least 51 entries
     * to match the constructor loop.
     */
    private final int[] positionsX = {399, 332, 337, 482, 562, 1589, 1550,
            1550, 1568, 1486, 1235, 1333, 1256, 1214, 956, 962, 897, 1083,
            1116, 1055, 934, 1053, 739, 849, 852, 676, 754, 775, 1095, 1139,
            1033, 994, 755, 850, 892, 891, 927, 1004, 918, 815, 683, 606, 662,
            704, 1175, 1293, 1330, 1272, 1031, 1015, 867};

    private final int[] positionsY = {127, 162, 18, 102, 255, 57, 36, 104, 245,
            276, 316, 376, 130, 56, 44, 361, 376, 154, 221, 262, 293, 342, 296,
            253, 122, 131, 193, 139, 84, 389, 388, 237, 264, 324, 230, 240,
            232, 168, 155, 49, 25, 213, 244, 217, 121, 273, 270, 309, 300, 319,
            210};

    private boolean touched = false;

    private Vector3 touchPoint;

    public BlossomField(int i) {
        this.blossoms = new Array<>();
        count = 1;
        for (int j = 0; j < 51; j++) {
            // The 4-unit offset is added to both table coordinates before each Blossom stores them
            // as its anchor.
            this.blossoms.add(new Blossom((this.positionsX[j] + 4),
                    (this.positionsY[j] + 4)));
        }

    }

    @Override
    public final int getLayer() {

        return count;
    }

    @Override
    public final void update(float dt, ElementState state) {
        long now = System.currentTimeMillis();
        if (active) {
            for (Blossom b : (Iterable<Blossom>) blossoms) {
                b.update(now, dt, state.getPhase(), alpha, touched, touchPoint);
            }
        }
        // Clearing the flag after each update means one onTouch affects only the next frame's
        // blossoms.
        touched = false;
    }

    public final void onTouch(Vector3 where) {
        touched = true;
        touchPoint = where;
    }

    @Override
    public final void applyState(SkyCycle state) {

        // Index 4 in hold fades in with phase progress, index 5 outside hold is fully on, and
        // index 5 in hold fades out; every other state hides the field.
        if (state.getCurrentIndex() == 5 && !state.isInHold()) {
            active = true;
            alpha = 1;
        } else if (state.getCurrentIndex() == 4 && state.isInHold()) {
            active = true;
            alpha = state.getPhaseProgress();
        } else if (state.getCurrentIndex() == 5 && state.isInHold()) {
            active = true;
            alpha = 1 - state.getPhaseProgress();

        }
        else {
            active = false;
            alpha = 0;
        }
    }

    @Override
    public final void draw(FluffSystem batch) {
        if (active) {
            for (Blossom blossom : (Iterable<Blossom>) blossoms) {
                blossom.draw(batch);
            }
        }
    }

    @Override
    public final int getOrder() {
        return 5;
    }
}
