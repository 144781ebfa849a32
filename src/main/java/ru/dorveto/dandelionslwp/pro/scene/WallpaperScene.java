/*
 * Builds the whole wallpaper once in the constructor by adding one hundred sprite layers and then
 * two touch effects to a single Group, and afterwards drives that Group frame by frame.
 * Ninety-seven of the sprite layers get a six-entry SpriteSpec array in one fixed slot order, and
 * an index read from the SkyCycle is handed to the Group through setLayer. update advances that
 * same SkyCycle, pushes a new index to the Group only when it changes, then applies the clock
 * state and the ElementState to the Group. draw wraps the Group's drawing in one begin/end pair on
 * the FluffSystem. Touch points reach the two effects through spawnSeedsAt and stirSparklesAt,
 * which use direct field references instead of going through the Group.
 */
package ru.dorveto.dandelionslwp.pro.scene;

import com.badlogic.gdx.math.Vector3;

import ru.dorveto.dandelionslwp.pro.FluffSystem;
import ru.dorveto.dandelionslwp.pro.SkyCycle;
import ru.dorveto.dandelionslwp.pro.ElementState;
import ru.dorveto.dandelionslwp.pro.scene.core.Group;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;
import ru.dorveto.dandelionslwp.pro.scene.core.images.DualSpriteLayer;
import ru.dorveto.dandelionslwp.pro.scene.effects.BlossomField;
import ru.dorveto.dandelionslwp.pro.scene.effects.SeedSystem;
import ru.dorveto.dandelionslwp.pro.scene.layers.DiagonalSprite;
import ru.dorveto.dandelionslwp.pro.scene.layers.FrameSwitcher;
import ru.dorveto.dandelionslwp.pro.scene.layers.GentleSwing;
import ru.dorveto.dandelionslwp.pro.scene.layers.PulsingSprite;
import ru.dorveto.dandelionslwp.pro.scene.layers.ScrollingSprite;
import ru.dorveto.dandelionslwp.pro.scene.layers.SlowSwing;
import ru.dorveto.dandelionslwp.pro.scene.layers.SwiftSwing;

/**
 * Сцена живых обоев: слои, собранные в общую {@link Group}, и эффекты,
 * реагирующие на касания.
 */
public final class WallpaperScene {

    /**
     * Never read by the scene itself; it is passed unchanged to layers.update on every frame that
     * gets past the dt check.
     */
    private final ElementState settings;
    /**
     * Shared timeline for the whole scene. update advances it, its index drives setLayer, and
     * applyState receives it. The sun layer also gets this same reference at construction, so it
     * sees the state the scene has just advanced.
     */
    private final SkyCycle clock;
    /**
     * Holds every sprite layer and both effects in the order they were added. Every per-frame call
     * in this class (setLayer, applyState, update, draw) goes through this one object.
     */
    private Group layers;
    /**
     * Also held in the Group, but kept here as well so that touch points can reach it directly
     * from stirSparklesAt.
     */
    private BlossomField sparkles;
    /**
     * Also held in the Group, but kept here as well so that spawnSeedsAt can hand touch points to
     * it without searching the Group.
     */
    private SeedSystem dust;
    /**
     * The index most recently passed to layers.setLayer. update compares the clock's current index
     * with it, so setLayer runs only on frames where that index has changed.
     */
    private int phase;

    /**
     * Layers go into the Group strictly in the order written. Every six-entry SpriteSpec array
     * uses the same slot order, so any change to that order has to be made in every array alike
     * for the slots to stay in step under one setLayer index.
     */
    public WallpaperScene(ElementState settings, SkyCycle clock) {
        this.settings = settings;
        this.clock = clock;
        layers = new Group();
        // All SlowSwing rows take all six slots from d.txt, and slots one and four always name the
        // same em.oN region. The two coordinates are followed by a float and an int. The int drops
        // by one per added layer: 97 here, then 96 and 95, continuing down to 62 at o36. The float
        // starts at 1 and drifts down, though not strictly; for example, 0.85 at o13 is followed
        // by 0.86 at o14.
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o1"), new SpriteSpec("d.txt", "lm.o1"), new SpriteSpec("d.txt", "d.o1"), new SpriteSpec("d.txt", "em.o1"), new SpriteSpec("d.txt", "le.o1"), new SpriteSpec("d.txt", "n.o1")}, 374, 1202, 1f, 97));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o2"), new SpriteSpec("d.txt", "lm.o2"), new SpriteSpec("d.txt", "d.o2"), new SpriteSpec("d.txt", "em.o2"), new SpriteSpec("d.txt", "le.o2"), new SpriteSpec("d.txt", "n.o2")}, 37, 1199, .99f, 96));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o3"), new SpriteSpec("d.txt", "lm.o3"), new SpriteSpec("d.txt", "d.o3"), new SpriteSpec("d.txt", "em.o3"), new SpriteSpec("d.txt", "le.o3"), new SpriteSpec("d.txt", "n.o3")}, 1386, 1206, .98f, 95));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o4"), new SpriteSpec("d.txt", "lm.o4"), new SpriteSpec("d.txt", "d.o4"), new SpriteSpec("d.txt", "em.o4"), new SpriteSpec("d.txt", "le.o4"), new SpriteSpec("d.txt", "n.o4")}, 324, 1152, .97f, 94));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o5"), new SpriteSpec("d.txt", "lm.o5"), new SpriteSpec("d.txt", "d.o5"), new SpriteSpec("d.txt", "em.o5"), new SpriteSpec("d.txt", "le.o5"), new SpriteSpec("d.txt", "n.o5")}, 1832, 1153, .96f, 93));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o6"), new SpriteSpec("d.txt", "lm.o6"), new SpriteSpec("d.txt", "d.o6"), new SpriteSpec("d.txt", "em.o6"), new SpriteSpec("d.txt", "le.o6"), new SpriteSpec("d.txt", "n.o6")}, 1115, 1170, .95f, 92));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o7"), new SpriteSpec("d.txt", "lm.o7"), new SpriteSpec("d.txt", "d.o7"), new SpriteSpec("d.txt", "em.o7"), new SpriteSpec("d.txt", "le.o7"), new SpriteSpec("d.txt", "n.o7")}, 1128, 1123, .91f, 91));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o8"), new SpriteSpec("d.txt", "lm.o8"), new SpriteSpec("d.txt", "d.o8"), new SpriteSpec("d.txt", "em.o8"), new SpriteSpec("d.txt", "le.o8"), new SpriteSpec("d.txt", "n.o8")}, 1346, 1136, .90f, 90));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o9"), new SpriteSpec("d.txt", "lm.o9"), new SpriteSpec("d.txt", "d.o9"), new SpriteSpec("d.txt", "em.o9"), new SpriteSpec("d.txt", "le.o9"), new SpriteSpec("d.txt", "n.o9")}, 1306, 1132, .89f, 89));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o10"), new SpriteSpec("d.txt", "lm.o10"), new SpriteSpec("d.txt", "d.o10"), new SpriteSpec("d.txt", "em.o10"), new SpriteSpec("d.txt", "le.o10"), new SpriteSpec("d.txt", "n.o10")}, 1364, 1099, .88f, 88));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o11"), new SpriteSpec("d.txt", "lm.o11"), new SpriteSpec("d.txt", "d.o11"), new SpriteSpec("d.txt", "em.o11"), new SpriteSpec("d.txt", "le.o11"), new SpriteSpec("d.txt", "n.o11")}, 1793, 1126, .87f, 87));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o12"), new SpriteSpec("d.txt", "lm.o12"), new SpriteSpec("d.txt", "d.o12"), new SpriteSpec("d.txt", "em.o12"), new SpriteSpec("d.txt", "le.o12"), new SpriteSpec("d.txt", "n.o12")}, 896, 1161, .86f, 86));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o13"), new SpriteSpec("d.txt", "lm.o13"), new SpriteSpec("d.txt", "d.o13"), new SpriteSpec("d.txt", "em.o13"), new SpriteSpec("d.txt", "le.o13"), new SpriteSpec("d.txt", "n.o13")}, 272, 1204, .85f, 85));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o14"), new SpriteSpec("d.txt", "lm.o14"), new SpriteSpec("d.txt", "d.o14"), new SpriteSpec("d.txt", "em.o14"), new SpriteSpec("d.txt", "le.o14"), new SpriteSpec("d.txt", "n.o14")}, 278, 1132, .86f, 84));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o15"), new SpriteSpec("d.txt", "lm.o15"), new SpriteSpec("d.txt", "d.o15"), new SpriteSpec("d.txt", "em.o15"), new SpriteSpec("d.txt", "le.o15"), new SpriteSpec("d.txt", "n.o15")}, 1702, 1098, .87f, 83));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o16"), new SpriteSpec("d.txt", "lm.o16"), new SpriteSpec("d.txt", "d.o16"), new SpriteSpec("d.txt", "em.o16"), new SpriteSpec("d.txt", "le.o16"), new SpriteSpec("d.txt", "n.o16")}, 1490, 1143, .88f, 82));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o17"), new SpriteSpec("d.txt", "lm.o17"), new SpriteSpec("d.txt", "d.o17"), new SpriteSpec("d.txt", "em.o17"), new SpriteSpec("d.txt", "le.o17"), new SpriteSpec("d.txt", "n.o17")}, 795, 1144, .89f, 81));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o18"), new SpriteSpec("d.txt", "lm.o18"), new SpriteSpec("d.txt", "d.o18"), new SpriteSpec("d.txt", "em.o18"), new SpriteSpec("d.txt", "le.o18"), new SpriteSpec("d.txt", "n.o18")}, 68, 1049, .84f, 80));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o19"), new SpriteSpec("d.txt", "lm.o19"), new SpriteSpec("d.txt", "d.o19"), new SpriteSpec("d.txt", "em.o19"), new SpriteSpec("d.txt", "le.o19"), new SpriteSpec("d.txt", "n.o19")}, 417, 1157, .83f, 79));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o20"), new SpriteSpec("d.txt", "lm.o20"), new SpriteSpec("d.txt", "d.o20"), new SpriteSpec("d.txt", "em.o20"), new SpriteSpec("d.txt", "le.o20"), new SpriteSpec("d.txt", "n.o20")}, 963, 1072, .82f, 78));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o21"), new SpriteSpec("d.txt", "lm.o21"), new SpriteSpec("d.txt", "d.o21"), new SpriteSpec("d.txt", "em.o21"), new SpriteSpec("d.txt", "le.o21"), new SpriteSpec("d.txt", "n.o21")}, 1633, 1107, .83f, 77));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o22"), new SpriteSpec("d.txt", "lm.o22"), new SpriteSpec("d.txt", "d.o22"), new SpriteSpec("d.txt", "em.o22"), new SpriteSpec("d.txt", "le.o22"), new SpriteSpec("d.txt", "n.o22")}, 1585, 1078, .82f, 76));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o23"), new SpriteSpec("d.txt", "lm.o23"), new SpriteSpec("d.txt", "d.o23"), new SpriteSpec("d.txt", "em.o23"), new SpriteSpec("d.txt", "le.o23"), new SpriteSpec("d.txt", "n.o23")}, 1038, 1078, .86f, 75));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o24"), new SpriteSpec("d.txt", "lm.o24"), new SpriteSpec("d.txt", "d.o24"), new SpriteSpec("d.txt", "em.o24"), new SpriteSpec("d.txt", "le.o24"), new SpriteSpec("d.txt", "n.o24")}, 626, 1102, .85f, 74));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o25"), new SpriteSpec("d.txt", "lm.o25"), new SpriteSpec("d.txt", "d.o25"), new SpriteSpec("d.txt", "em.o25"), new SpriteSpec("d.txt", "le.o25"), new SpriteSpec("d.txt", "n.o25")}, 556, 1069, .84f, 73));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o26"), new SpriteSpec("d.txt", "lm.o26"), new SpriteSpec("d.txt", "d.o26"), new SpriteSpec("d.txt", "em.o26"), new SpriteSpec("d.txt", "le.o26"), new SpriteSpec("d.txt", "n.o26")}, 1565, 1063, .83f, 72));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o27"), new SpriteSpec("d.txt", "lm.o27"), new SpriteSpec("d.txt", "d.o27"), new SpriteSpec("d.txt", "em.o27"), new SpriteSpec("d.txt", "le.o27"), new SpriteSpec("d.txt", "n.o27")}, 734, 1057, .82f, 71));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o28"), new SpriteSpec("d.txt", "lm.o28"), new SpriteSpec("d.txt", "d.o28"), new SpriteSpec("d.txt", "em.o28"), new SpriteSpec("d.txt", "le.o28"), new SpriteSpec("d.txt", "n.o28")}, 81, 1012, .83f, 70));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o29"), new SpriteSpec("d.txt", "lm.o29"), new SpriteSpec("d.txt", "d.o29"), new SpriteSpec("d.txt", "em.o29"), new SpriteSpec("d.txt", "le.o29"), new SpriteSpec("d.txt", "n.o29")}, 1472, 1081, .84f, 69));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o30"), new SpriteSpec("d.txt", "lm.o30"), new SpriteSpec("d.txt", "d.o30"), new SpriteSpec("d.txt", "em.o30"), new SpriteSpec("d.txt", "le.o30"), new SpriteSpec("d.txt", "n.o30")}, 1425, 1058, .85f, 68));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o31"), new SpriteSpec("d.txt", "lm.o31"), new SpriteSpec("d.txt", "d.o31"), new SpriteSpec("d.txt", "em.o31"), new SpriteSpec("d.txt", "le.o31"), new SpriteSpec("d.txt", "n.o31")}, 692, 1005, .86f, 67));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o32"), new SpriteSpec("d.txt", "lm.o32"), new SpriteSpec("d.txt", "d.o32"), new SpriteSpec("d.txt", "em.o32"), new SpriteSpec("d.txt", "le.o32"), new SpriteSpec("d.txt", "n.o32")}, 1569, 1027, .85f, 66));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o33"), new SpriteSpec("d.txt", "lm.o33"), new SpriteSpec("d.txt", "d.o33"), new SpriteSpec("d.txt", "em.o33"), new SpriteSpec("d.txt", "le.o33"), new SpriteSpec("d.txt", "n.o33")}, 1253, 1067, .84f, 65));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o34"), new SpriteSpec("d.txt", "lm.o34"), new SpriteSpec("d.txt", "d.o34"), new SpriteSpec("d.txt", "em.o34"), new SpriteSpec("d.txt", "le.o34"), new SpriteSpec("d.txt", "n.o34")}, 1218, 1055, .83f, 64));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o35"), new SpriteSpec("d.txt", "lm.o35"), new SpriteSpec("d.txt", "d.o35"), new SpriteSpec("d.txt", "em.o35"), new SpriteSpec("d.txt", "le.o35"), new SpriteSpec("d.txt", "n.o35")}, 855, 978, .82f, 63));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o36"), new SpriteSpec("d.txt", "lm.o36"), new SpriteSpec("d.txt", "d.o36"), new SpriteSpec("d.txt", "em.o36"), new SpriteSpec("d.txt", "le.o36"), new SpriteSpec("d.txt", "n.o36")}, 745, 1011, .81f, 62));
        // Pole layers use DualSpriteLayer and draw each slot from its own file: em_pole.txt for
        // slots one and four, then lm_pole.txt, day.txt, le_pole.txt and night.txt. Their x is 0.
        // These three continue the int run with 61, 60 and 59, and their floats step from 0.75 to
        // 0.60.
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("em_pole.txt", "em.pole1.1"), new SpriteSpec("lm_pole.txt", "lm.pole1.1"),
                new SpriteSpec("day.txt", "d.pole1.1"), new SpriteSpec("em_pole.txt", "em.pole1.1"),
                new SpriteSpec("le_pole.txt", "le.pole1.1"), new SpriteSpec("night.txt", "n.pole1.1")},
                0, 1144, 0.75f, 61));
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("em_pole.txt", "em.pole1.2"), new SpriteSpec("lm_pole.txt", "lm.pole1.2"),
                new SpriteSpec("day.txt", "d.pole1.2"), new SpriteSpec("em_pole.txt", "em.pole1.2"),
                new SpriteSpec("le_pole.txt", "le.pole1.2"), new SpriteSpec("night.txt", "n.pole1.2")},
                0, 1067, 0.67f, 60));
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("em_pole.txt", "em.pole1.3"), new SpriteSpec("lm_pole.txt", "lm.pole1.3"),
                new SpriteSpec("day.txt", "d.pole1.3"), new SpriteSpec("em_pole.txt", "em.pole1.3"),
                new SpriteSpec("le_pole.txt", "le.pole1.3"), new SpriteSpec("night.txt", "n.pole1.3")},
                0, 944, 0.60f, 59));
        // The SlowSwing rows resume here. The int run picks up at 58, and the floats sit near
        // 0.57, below every float given to the rows before the first pole layer (the lowest of
        // those was 0.81).
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o37"), new SpriteSpec("d.txt", "lm.o37"), new SpriteSpec("d.txt", "d.o37"), new SpriteSpec("d.txt", "em.o37"), new SpriteSpec("d.txt", "le.o37"), new SpriteSpec("d.txt", "n.o37")}, 551, 992, .57f, 58));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o40"), new SpriteSpec("d.txt", "lm.o40"), new SpriteSpec("d.txt", "d.o40"), new SpriteSpec("d.txt", "em.o40"), new SpriteSpec("d.txt", "le.o40"), new SpriteSpec("d.txt", "n.o40")}, 737, 976, .58f, 57));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o41"), new SpriteSpec("d.txt", "lm.o41"), new SpriteSpec("d.txt", "d.o41"), new SpriteSpec("d.txt", "em.o41"), new SpriteSpec("d.txt", "le.o41"), new SpriteSpec("d.txt", "n.o41")}, 582, 996, .59f, 56));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o42"), new SpriteSpec("d.txt", "lm.o42"), new SpriteSpec("d.txt", "d.o42"), new SpriteSpec("d.txt", "em.o42"), new SpriteSpec("d.txt", "le.o42"), new SpriteSpec("d.txt", "n.o42")}, 834, 1033, .58f, 55));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o43"), new SpriteSpec("d.txt", "lm.o43"), new SpriteSpec("d.txt", "d.o43"), new SpriteSpec("d.txt", "em.o43"), new SpriteSpec("d.txt", "le.o43"), new SpriteSpec("d.txt", "n.o43")}, 793, 1016, .57f, 54));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o44"), new SpriteSpec("d.txt", "lm.o44"), new SpriteSpec("d.txt", "d.o44"), new SpriteSpec("d.txt", "em.o44"), new SpriteSpec("d.txt", "le.o44"), new SpriteSpec("d.txt", "n.o44")}, 529, 989, .56f, 53));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o45"), new SpriteSpec("d.txt", "lm.o45"), new SpriteSpec("d.txt", "d.o45"), new SpriteSpec("d.txt", "em.o45"), new SpriteSpec("d.txt", "le.o45"), new SpriteSpec("d.txt", "n.o45")}, 1577, 969, .55f, 52));
        // A single pole layer slotted into the run at 51, between the SlowSwing rows holding 52
        // and 50. It uses the same file and slot pattern as the earlier pole layers.
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("em_pole.txt", "em.pole2"), new SpriteSpec("lm_pole.txt", "lm.pole2"),
                new SpriteSpec("day.txt", "d.pole2"), new SpriteSpec("em_pole.txt", "em.pole2"),
                new SpriteSpec("le_pole.txt", "le.pole2"), new SpriteSpec("night.txt", "n.pole2")},
                0, 933, 0.50f, 51));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o46"), new SpriteSpec("d.txt", "lm.o46"), new SpriteSpec("d.txt", "d.o46"), new SpriteSpec("d.txt", "em.o46"), new SpriteSpec("d.txt", "le.o46"), new SpriteSpec("d.txt", "n.o46")}, 1094, 1054, .52f, 50));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o47"), new SpriteSpec("d.txt", "lm.o47"), new SpriteSpec("d.txt", "d.o47"), new SpriteSpec("d.txt", "em.o47"), new SpriteSpec("d.txt", "le.o47"), new SpriteSpec("d.txt", "n.o47")}, 1066, 1014, .51f, 49));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o48"), new SpriteSpec("d.txt", "lm.o48"), new SpriteSpec("d.txt", "d.o48"), new SpriteSpec("d.txt", "em.o48"), new SpriteSpec("d.txt", "le.o48"), new SpriteSpec("d.txt", "n.o48")}, 961, 980, .5f, 48));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o49"), new SpriteSpec("d.txt", "lm.o49"), new SpriteSpec("d.txt", "d.o49"), new SpriteSpec("d.txt", "em.o49"), new SpriteSpec("d.txt", "le.o49"), new SpriteSpec("d.txt", "n.o49")}, 1107, 1044, .49f, 47));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o50"), new SpriteSpec("d.txt", "lm.o50"), new SpriteSpec("d.txt", "d.o50"), new SpriteSpec("d.txt", "em.o50"), new SpriteSpec("d.txt", "le.o50"), new SpriteSpec("d.txt", "n.o50")}, 1138, 1010, .48f, 46));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o51"), new SpriteSpec("d.txt", "lm.o51"), new SpriteSpec("d.txt", "d.o51"), new SpriteSpec("d.txt", "em.o51"), new SpriteSpec("d.txt", "le.o51"), new SpriteSpec("d.txt", "n.o51")}, 1107, 1020, .48f, 45));
        // Another pole layer, taking 44 in the int run and a float of 0.475, placed between the
        // SlowSwing rows at 45 and 43.
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("em_pole.txt", "em.pole3"), new SpriteSpec("lm_pole.txt", "lm.pole3"),
                new SpriteSpec("day.txt", "d.pole3"), new SpriteSpec("em_pole.txt", "em.pole3"),
                new SpriteSpec("le_pole.txt", "le.pole3"), new SpriteSpec("night.txt", "n.pole3")},
                0, 866, 0.475f, 44));
        // Nineteen SlowSwing rows follow, from 43 down to 25. Their floats stay between 0.38 and
        // 0.43, and their y values cluster between about 870 and 960.
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o52"), new SpriteSpec("d.txt", "lm.o52"), new SpriteSpec("d.txt", "d.o52"), new SpriteSpec("d.txt", "em.o52"), new SpriteSpec("d.txt", "le.o52"), new SpriteSpec("d.txt", "n.o52")}, 1430, 907, .43f, 43));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o53"), new SpriteSpec("d.txt", "lm.o53"), new SpriteSpec("d.txt", "d.o53"), new SpriteSpec("d.txt", "em.o53"), new SpriteSpec("d.txt", "le.o53"), new SpriteSpec("d.txt", "n.o53")}, 1304, 872, .43f, 42));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o54"), new SpriteSpec("d.txt", "lm.o54"), new SpriteSpec("d.txt", "d.o54"), new SpriteSpec("d.txt", "em.o54"), new SpriteSpec("d.txt", "le.o54"), new SpriteSpec("d.txt", "n.o54")}, 1445, 897, .42f, 41));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o55"), new SpriteSpec("d.txt", "lm.o55"), new SpriteSpec("d.txt", "d.o55"), new SpriteSpec("d.txt", "em.o55"), new SpriteSpec("d.txt", "le.o55"), new SpriteSpec("d.txt", "n.o55")}, 1335, 902, .41f, 40));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o56"), new SpriteSpec("d.txt", "lm.o56"), new SpriteSpec("d.txt", "d.o56"), new SpriteSpec("d.txt", "em.o56"), new SpriteSpec("d.txt", "le.o56"), new SpriteSpec("d.txt", "n.o56")}, 1401, 922, .4f, 39));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o57"), new SpriteSpec("d.txt", "lm.o57"), new SpriteSpec("d.txt", "d.o57"), new SpriteSpec("d.txt", "em.o57"), new SpriteSpec("d.txt", "le.o57"), new SpriteSpec("d.txt", "n.o57")}, 1430, 883, .39f, 38));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o58"), new SpriteSpec("d.txt", "lm.o58"), new SpriteSpec("d.txt", "d.o58"), new SpriteSpec("d.txt", "em.o58"), new SpriteSpec("d.txt", "le.o58"), new SpriteSpec("d.txt", "n.o58")}, 1416, 930, .38f, 37));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o59"), new SpriteSpec("d.txt", "lm.o59"), new SpriteSpec("d.txt", "d.o59"), new SpriteSpec("d.txt", "em.o59"), new SpriteSpec("d.txt", "le.o59"), new SpriteSpec("d.txt", "n.o59")}, 1349, 907, .39f, 36));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o60"), new SpriteSpec("d.txt", "lm.o60"), new SpriteSpec("d.txt", "d.o60"), new SpriteSpec("d.txt", "em.o60"), new SpriteSpec("d.txt", "le.o60"), new SpriteSpec("d.txt", "n.o60")}, 1387, 902, .4f, 35));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o61"), new SpriteSpec("d.txt", "lm.o61"), new SpriteSpec("d.txt", "d.o61"), new SpriteSpec("d.txt", "em.o61"), new SpriteSpec("d.txt", "le.o61"), new SpriteSpec("d.txt", "n.o61")}, 492, 890, .41f, 34));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o62"), new SpriteSpec("d.txt", "lm.o62"), new SpriteSpec("d.txt", "d.o62"), new SpriteSpec("d.txt", "em.o62"), new SpriteSpec("d.txt", "le.o62"), new SpriteSpec("d.txt", "n.o62")}, 503, 898, .42f, 33));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o63"), new SpriteSpec("d.txt", "lm.o63"), new SpriteSpec("d.txt", "d.o63"), new SpriteSpec("d.txt", "em.o63"), new SpriteSpec("d.txt", "le.o63"), new SpriteSpec("d.txt", "n.o63")}, 623, 915, .43f, 32));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o64"), new SpriteSpec("d.txt", "lm.o64"), new SpriteSpec("d.txt", "d.o64"), new SpriteSpec("d.txt", "em.o64"), new SpriteSpec("d.txt", "le.o64"), new SpriteSpec("d.txt", "n.o64")}, 609, 960, .42f, 31));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o65"), new SpriteSpec("d.txt", "lm.o65"), new SpriteSpec("d.txt", "d.o65"), new SpriteSpec("d.txt", "em.o65"), new SpriteSpec("d.txt", "le.o65"), new SpriteSpec("d.txt", "n.o65")}, 585, 939, .43f, 30));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o66"), new SpriteSpec("d.txt", "lm.o66"), new SpriteSpec("d.txt", "d.o66"), new SpriteSpec("d.txt", "em.o66"), new SpriteSpec("d.txt", "le.o66"), new SpriteSpec("d.txt", "n.o66")}, 603, 925, .42f, 29));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o67"), new SpriteSpec("d.txt", "lm.o67"), new SpriteSpec("d.txt", "d.o67"), new SpriteSpec("d.txt", "em.o67"), new SpriteSpec("d.txt", "le.o67"), new SpriteSpec("d.txt", "n.o67")}, 615, 944, .41f, 28));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o68"), new SpriteSpec("d.txt", "lm.o68"), new SpriteSpec("d.txt", "d.o68"), new SpriteSpec("d.txt", "em.o68"), new SpriteSpec("d.txt", "le.o68"), new SpriteSpec("d.txt", "n.o68")}, 546, 920, .4f, 27));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o69"), new SpriteSpec("d.txt", "lm.o69"), new SpriteSpec("d.txt", "d.o69"), new SpriteSpec("d.txt", "em.o69"), new SpriteSpec("d.txt", "le.o69"), new SpriteSpec("d.txt", "n.o69")}, 568, 929, .39f, 26));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o70"), new SpriteSpec("d.txt", "lm.o70"), new SpriteSpec("d.txt", "d.o70"), new SpriteSpec("d.txt", "em.o70"), new SpriteSpec("d.txt", "le.o70"), new SpriteSpec("d.txt", "n.o70")}, 265, 908, .38f, 25));
        // Pole layer taking 24 in the run, with a float of 0.37 and y of 838.
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("em_pole.txt", "em.pole4"), new SpriteSpec("lm_pole.txt", "lm.pole4"),
                new SpriteSpec("day.txt", "d.pole4"), new SpriteSpec("em_pole.txt", "em.pole4"),
                new SpriteSpec("le_pole.txt", "le.pole4"), new SpriteSpec("night.txt", "n.pole4")},
                0, 838, 0.370f, 24));
        // Three SlowSwing rows holding 23 to 21. They are followed by a pole layer at 20 and two
        // more rows at 19 and 18.
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o71"), new SpriteSpec("d.txt", "lm.o71"), new SpriteSpec("d.txt", "d.o71"), new SpriteSpec("d.txt", "em.o71"), new SpriteSpec("d.txt", "le.o71"), new SpriteSpec("d.txt", "n.o71")}, 423, 864, .35f, 23));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o72"), new SpriteSpec("d.txt", "lm.o72"), new SpriteSpec("d.txt", "d.o72"), new SpriteSpec("d.txt", "em.o72"), new SpriteSpec("d.txt", "le.o72"), new SpriteSpec("d.txt", "n.o72")}, 1212, 853, .34f, 22));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o73"), new SpriteSpec("d.txt", "lm.o73"), new SpriteSpec("d.txt", "d.o73"), new SpriteSpec("d.txt", "em.o73"), new SpriteSpec("d.txt", "le.o73"), new SpriteSpec("d.txt", "n.o73")}, 742, 859, .36f, 21));
        // Pole layer taking 20, with a float of 0.31 and y of 765.
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("em_pole.txt", "em.pole5"), new SpriteSpec("lm_pole.txt", "lm.pole5"),
                new SpriteSpec("day.txt", "d.pole5"), new SpriteSpec("em_pole.txt", "em.pole5"),
                new SpriteSpec("le_pole.txt", "le.pole5"), new SpriteSpec("night.txt", "n.pole5")},
                0, 765, 0.310f, 20));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o74"), new SpriteSpec("d.txt", "lm.o74"), new SpriteSpec("d.txt", "d.o74"), new SpriteSpec("d.txt", "em.o74"), new SpriteSpec("d.txt", "le.o74"), new SpriteSpec("d.txt", "n.o74")}, 919, 824, .3f, 19));
        layers.add(new SlowSwing(new SpriteSpec[]{new SpriteSpec("d.txt", "em.o75"), new SpriteSpec("d.txt", "lm.o75"), new SpriteSpec("d.txt", "d.o75"), new SpriteSpec("d.txt", "em.o75"), new SpriteSpec("d.txt", "le.o75"), new SpriteSpec("d.txt", "n.o75")}, 1585, 822, .29f, 18));
        // Pole layer holding 16 in the run, with a float of 0.27 and x of 0. The next pole layer
        // takes 15.
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("em_pole.txt", "em.pole7"), new SpriteSpec("lm_pole.txt", "lm.pole7"),
                new SpriteSpec("day.txt", "d.pole7"), new SpriteSpec("em_pole.txt", "em.pole7"),
                new SpriteSpec("le_pole.txt", "le.pole7"), new SpriteSpec("night.txt", "n.pole7")},
                0, 705, 0.270f, 16));
        // The only pole layer whose x is not 0; it starts at 249.
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("em_pole.txt", "em.pole8"), new SpriteSpec("lm_pole.txt", "lm.pole8"),
                new SpriteSpec("day.txt", "d.pole8"), new SpriteSpec("em_pole.txt", "em.pole8"),
                new SpriteSpec("le_pole.txt", "le.pole8"), new SpriteSpec("night.txt", "n.pole8")},
                249, 776, 0.25f, 15));
        // SwiftSwing layer. Slots one, two, four and five all name em.left tree in
        // e_background.txt, so only slots three (day.txt) and six (night.txt) carry different
        // regions. The int run goes on at 14.
        layers.add(new SwiftSwing(
                new SpriteSpec[]{new SpriteSpec("e_background.txt", "em.left tree"), new SpriteSpec("e_background.txt", "em.left tree"),
                        new SpriteSpec("day.txt", "d.left tree"), new SpriteSpec("e_background.txt", "em.left tree"),
                        new SpriteSpec("e_background.txt", "em.left tree"), new SpriteSpec("night.txt", "n.left tree")}, 392, 291, 0.25f, 14));
        // Same slot layout as the left tree, holding 13 in the run at x 1126 and y 539.
        layers.add(new SwiftSwing(
                new SpriteSpec[]{new SpriteSpec("e_background.txt", "em.right tree"), new SpriteSpec("e_background.txt", "em.right tree"),
                        new SpriteSpec("day.txt", "d.right tree"), new SpriteSpec("e_background.txt", "em.right tree"),
                        new SpriteSpec("e_background.txt", "em.right tree"), new SpriteSpec("night.txt", "n.right tree")}, 1126, 539, 0.220f, 13));
        // The w1 to w3 layers use GentleSwing, while w4 and w5 further down use SwiftSwing. All
        // five share the tree slot layout, and the ints run from 12 down to 8.
        layers.add(new GentleSwing(
                new SpriteSpec[]{new SpriteSpec("e_background.txt", "em.w1"), new SpriteSpec("e_background.txt", "em.w1"),
                        new SpriteSpec("day.txt", "d.w1"), new SpriteSpec("e_background.txt", "em.w1"),
                        new SpriteSpec("e_background.txt", "em.w1"), new SpriteSpec("night.txt", "n.w1")}, 1363, 459, 0.170f, 12));
        layers.add(new GentleSwing(
                new SpriteSpec[]{new SpriteSpec("e_background.txt", "em.w2"), new SpriteSpec("e_background.txt", "em.w2"),
                        new SpriteSpec("day.txt", "d.w2"), new SpriteSpec("e_background.txt", "em.w2"),
                        new SpriteSpec("e_background.txt", "em.w2"), new SpriteSpec("night.txt", "n.w2")}, 0, 293, 0.210f, 11));
        layers.add(new GentleSwing(
                new SpriteSpec[]{new SpriteSpec("e_background.txt", "em.w3"), new SpriteSpec("e_background.txt", "em.w3"),
                        new SpriteSpec("day.txt", "d.w3"), new SpriteSpec("e_background.txt", "em.w3"),
                        new SpriteSpec("e_background.txt", "em.w3"), new SpriteSpec("night.txt", "n.w3")}, 981, 647, 0.15f, 10));
        layers.add(new SwiftSwing(
                new SpriteSpec[]{new SpriteSpec("e_background.txt", "em.w4"), new SpriteSpec("e_background.txt", "em.w4"),
                        new SpriteSpec("day.txt", "d.w4"), new SpriteSpec("e_background.txt", "em.w4"),
                        new SpriteSpec("e_background.txt", "em.w4"), new SpriteSpec("night.txt", "n.w4")}, 753, 631, 0.15f, 9));
        layers.add(new SwiftSwing(
                new SpriteSpec[]{new SpriteSpec("e_background.txt", "em.w5"), new SpriteSpec("e_background.txt", "em.w5"),
                        new SpriteSpec("day.txt", "d.w5"), new SpriteSpec("e_background.txt", "em.w5"),
                        new SpriteSpec("e_background.txt", "em.w5"), new SpriteSpec("night.txt", "n.w5")}, 820, 674, 0.14f, 8));
        // Haze takes all six slots from clouds.txt: em.haze in slots one, two, four and five, with
        // d.haze and n.haze in slots three and six. It holds 7 in the run, with a float of 0.09.
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("clouds.txt", "em.haze"), new SpriteSpec("clouds.txt", "em.haze"),
                new SpriteSpec("clouds.txt", "d.haze"), new SpriteSpec("clouds.txt", "em.haze"),
                new SpriteSpec("clouds.txt", "em.haze"), new SpriteSpec("clouds.txt", "n.haze")},
                0, 135, 0.09f, 7));
        // Mountain specs each take one name, an image file, rather than the two strings used
        // above. Unlike the other six-entry arrays, slot four here repeats slot two (lm) instead
        // of slot one. The int is 6.
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("em.mountains.png"), new SpriteSpec("lm.mountains.png"),
                new SpriteSpec("d.mountains.png"), new SpriteSpec("lm.mountains.png"),
                new SpriteSpec("le.mountains.png"), new SpriteSpec("n.mountains.png")},
                0, 231, 0.07f, 6));
        // ScrollingSprite takes one more trailing float than the other layer types. Across the
        // five cloud layers it is 5, 5, 4, 3 and 6. All five share 5 as their int, and their
        // floats lie between 0.01 and 0.03.
        layers.add(new ScrollingSprite(
                new SpriteSpec[]{new SpriteSpec("clouds.txt", "em.c1"), new SpriteSpec("clouds.txt", "em.c1"),
                        new SpriteSpec("clouds.txt", "d.c1"), new SpriteSpec("clouds.txt", "em.c1"),
                        new SpriteSpec("clouds.txt", "em.c1"), new SpriteSpec("clouds.txt", "n.c1")}, 1455, 70, .03f, 5, 5f));
        layers.add(new ScrollingSprite(
                new SpriteSpec[]{new SpriteSpec("clouds.txt", "em.c2"), new SpriteSpec("clouds.txt", "em.c2"),
                        new SpriteSpec("clouds.txt", "d.c2"), new SpriteSpec("clouds.txt", "em.c2"),
                        new SpriteSpec("clouds.txt", "em.c2"), new SpriteSpec("clouds.txt", "n.c2")}, 68, 66, .03f, 5, 5f));
        layers.add(new ScrollingSprite(
                new SpriteSpec[]{new SpriteSpec("clouds.txt", "em.c3"), new SpriteSpec("clouds.txt", "em.c3"),
                        new SpriteSpec("clouds.txt", "d.c3"), new SpriteSpec("clouds.txt", "em.c3"),
                        new SpriteSpec("clouds.txt", "em.c3"), new SpriteSpec("clouds.txt", "n.c3")}, 680, 184, .02f, 5, 4f));
        layers.add(new ScrollingSprite(
                new SpriteSpec[]{new SpriteSpec("clouds.txt", "em.c4"), new SpriteSpec("clouds.txt", "em.c4"),
                        new SpriteSpec("clouds.txt", "d.c4"), new SpriteSpec("clouds.txt", "em.c4"),
                        new SpriteSpec("clouds.txt", "em.c4"), new SpriteSpec("clouds.txt", "n.c4")}, 1490, 33, .01f, 5, 3f));
        layers.add(new ScrollingSprite(
                new SpriteSpec[]{new SpriteSpec("clouds.txt", "em.c5"), new SpriteSpec("clouds.txt", "em.c5"),
                        new SpriteSpec("clouds.txt", "d.c5"), new SpriteSpec("clouds.txt", "em.c5"),
                        new SpriteSpec("clouds.txt", "em.c5"), new SpriteSpec("clouds.txt", "n.c5")}, 742, 37, .03f, 5, 6f));
        // The sky layer ends the int run at 0 and also gets a float of 0 and coordinates 0, 0.
        // Slots four and five use a SpriteSpec with four extra floats; for example, sky_e.jpg gets
        // 0.07, 1.05, -0.06 and 0.93. The other slots take only a file name.
        layers.add(new DualSpriteLayer(new SpriteSpec[]{
                new SpriteSpec("em.0.jpg"), new SpriteSpec("lm.0.jpg"), new SpriteSpec("d.0.jpg"),
                new SpriteSpec("sky_e.jpg", 0.07f, 1.05f, -0.06f, 0.93f),
                new SpriteSpec("le.0.jpg", 0.0f, 1.0f, -0.15f, 0.95f),
                new SpriteSpec("n.0.jpg")}, 0, 0, 0f, 0));
        // The moon is one of the three layers built from a single SpriteSpec instead of a
        // six-entry array. It sits at 1148, 166 with a float of 0 and the ints 4, 5, 0 and 0.
        layers.add(new FrameSwitcher(new SpriteSpec("moon/moon_.png"), 1148, 166, 0f, 4, 5, 0, 0));
        // The sun is the only sprite layer given the SkyCycle itself, so it can read the clock
        // directly as well as being reached by setLayer and applyState. Its setSize(450, 450) call
        // is chained into add.
        layers.add(new PulsingSprite(new SpriteSpec("clouds.txt", "sun"), 0.03f, 4, clock).setSize(450, 450));
        // setSize(8, 32), the streak size, is chained the same way, so add receives the value
        // that setSize returns.
        layers.add(new DiagonalSprite(new SpriteSpec("night.txt", "star"), 0f, 2).setSize(8, 32));
        // The two effects are added after every sprite layer, so they come last in the Group. They
        // are also stored in fields so that touch handlers can reach them.
        sparkles = new BlossomField(1);
        layers.add(sparkles);
        dust = new SeedSystem(100);
        layers.add(dust);
        // Reads the index before any update has run and stores it as phase, so update's first
        // comparison has a baseline. Placing this after the last add means setLayer reaches a
        // Group that already holds every layer and both effects.
        phase = clock.getNextIndex();
        layers.setLayer(phase);
    }

    /**
     * Per-frame step. It advances the shared clock, resyncs the layer index if the clock moved to
     * a new one, then pushes clock state and settings into the Group. Order matters: setLayer
     * happens before applyState and update, so those two always see the new index in place.
     */
    public final void update(float dt) {
        // A zero or negative dt returns before the clock moves. Such a frame changes neither time,
        // phase, nor any layer state.
        if (dt <= 0) return;
        clock.update(dt);
        // Example: if phase is 2 and clock.update makes getNextIndex return 3, phase becomes 3 and
        // setLayer(3) runs once. On later frames that still return 3 the comparison fails and
        // setLayer is skipped.
        if (clock.getNextIndex() != phase) {
            phase = clock.getNextIndex();
            layers.setLayer(phase);
        }
        // Runs on every frame with a positive dt, whether or not the index changed, so layers
        // receive the clock state continuously rather than only on index changes.
        layers.applyState(clock);
        // dt is the same value just given to clock.update, keeping layer animation and the clock
        // on one time step.
        layers.update(dt, settings);
    }

    /**
     * Passes the touch point unchanged to the seed effect. The null check turns the call into a
     * no-op if dust is unset; the constructor always assigns it, so after construction the call
     * always goes through.
     */
    public final void spawnSeedsAt(Vector3 s) {
        if (dust != null) dust.spawnAt(s);
    }

    /**
     * All layers draw inside one begin/end pair on the given FluffSystem. begin has to come first
     * and end last, so any drawing added here belongs between those two calls.
     */
    public final void draw(FluffSystem system) {
        system.begin();
        layers.draw(system);
        system.end();
    }

    /**
     * Passes the touch point unchanged to the sparkle effect's onTouch. The null check mirrors
     * spawnSeedsAt, and sparkles is likewise assigned in the constructor.
     */
    public final void stirSparklesAt(Vector3 s) {
        if (sparkles != null) sparkles.onTouch(s);
    }
}
