/*
 * Loads textures and atlases from the data directory on demand and keeps one shared instance per
 * key in a static map. It records every Sprite it hands out together with that key: the plain
 * texture name, or the atlas name for atlas sprites. Callers keep resources alive by calling
 * markUsed between sweeps. disposeUnused frees anything not marked again and drops the sprites
 * recorded under that key. Particle tiles come from a separate sheet that is split once into a
 * grid.
 */
package ru.dorveto.dandelionslwp.pro.texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import ru.dorveto.dandelionslwp.pro.Settings2;

public final class TextureCache {

    private static String               logTag         = "RSDN resources";
    private static String               dataDir        = "data/";
    private static Random               random         = new Random();
    /**
     * Maps a texture or atlas key to its CachedTexture; the map uses raw types, so reads are cast.
     */
    private static Map                  textures       = new HashMap();
    /**
     * Holds one entry per loadRegion call, even on a cache hit, named by the key its resource is
     * stored under.
     */
    private static Array<CachedRegion>  regions        = new Array<>();
    private static Texture              texture;
    /**
     * Particle sheet tiles indexed [row][column], filled lazily by loadParticles.
     */
    private static TextureRegion        particleRegions[][];


    // An empty atlasName loads name as a plain texture, otherwise name is a sprite inside the atlas.
    public static Sprite loadRegion(String atlasName, String name) {

        // Each call builds a new Sprite, so two calls for the same name give distinct sprites that
        // share one texture.
        if (atlasName.isEmpty()) {

            if (textures.containsKey(name)) {
                Texture tex = ((CachedTexture)textures.get(name)).getTexture();
                tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                Sprite region = new Sprite(tex);
                regions.add(new CachedRegion(name, region));
                return region;
            }
            else {

                Gdx.app.log(logTag, "Load texture '" + name + "'");
                try {
                    Texture tex = new Texture(Gdx.files.internal(dataDir + name));
                    tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                    textures.put(name, new CachedTexture(tex, name));
                    Sprite region = new Sprite(tex);
                    regions.add(new CachedRegion(name, region));
                    return region;
                } catch (Exception e) {
                    Gdx.app.log("Tag", "Error load texture '" + name + "'");
                    e.printStackTrace();
                }
            }
        } else {

            if (textures.containsKey(atlasName)) {
                Sprite region = ((CachedTexture)textures.get(atlasName)).getAtlas().createSprite(name);
                regions.add(new CachedRegion(atlasName, region));
                return region;
            } else {
                Gdx.app.log(logTag, "Load atlas '" + atlasName + "'");
                try {
                    TextureAtlas atl = new TextureAtlas(Gdx.files.internal(dataDir + atlasName));
                    textures.put(atlasName, new CachedTexture(atl, atlasName));
                    Sprite region = atl.createSprite(name);
                    // createSprite returns null when the atlas has no sprite of that name, and the
                    // method then returns that null.
                    if (region == null) Gdx.app.log("dfg", "Sprite " + name + " is null!");
                    regions.add(new CachedRegion(atlasName, region));
                    return region;
                } catch (Exception e) {
                    Gdx.app.log("Tag", "Error load atlas '" + atlasName + "'");
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a caught load exception.
        return null;
    }


    public static TextureRegion getRandomParticle(int row) {

        if (particleRegions == null) loadParticles();
            // row must lie in 0..rows-1; the column is picked uniformly from 0..columns-1.
            return particleRegions[row][random.nextInt(Settings2.columns)];
    }


    // Disposes textures that were not marked since the last pass and clears the mark on the others.
    public static void disposeUnused() {

        // Example: a texture loaded before pass 1 starts marked, so pass 1 only unmarks it. If
        // markUsed is not called for its key before pass 2, pass 2 disposes it.
        Iterator i = textures.entrySet().iterator();
        while (i.hasNext()) {

            Map.Entry entry = (Map.Entry)i.next();
            CachedTexture tex = (CachedTexture)entry.getValue();
            if (!tex.isMarked()) {
                String name = (String)entry.getKey();
                if (textures.containsKey(name)) {

                    ((CachedTexture)textures.get(name)).dispose();
                    // Drops every recorded sprite under this key, because its texture has just
                    // been disposed.
                    Iterator i2 = regions.iterator();
                    while (i2.hasNext())
                        if (((CachedRegion)i2.next()).getName().equals(name))
                            i2.remove();
                }
                Settings2.regionsDropped = true;
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // map is being walked.
                i.remove();
            } else tex.unmark();
        }
    }


    /**
     * Finds the first sprite by identity and re-keys it with the same empty-atlas rule as
     * loadRegion, so disposeUnused matches it to the right resource. The flag is set even when no
     * sprite matched.
     */
    public static void renameRegion(Sprite region, String atlasName, String name) {

        for (int i = 0; i < regions.size; i++) {

            if (regions.get(i).getRegion() == region) {

                if (atlasName.isEmpty()) regions.get(i).setName(name);
                else regions.get(i).setName(atlasName);
                break;
            }
        }
        Settings2.regionsDropped = true;
    }


    /**
     * Compares by reference, so an equal but distinct Sprite is not found.
     */
    public static boolean containsRegion(Sprite region) {

        boolean result = false;
        for (int i = 0; i < regions.size; i++)
            if (regions.get(i).getRegion() == region) {
                result = true;
                break;
            }
        return result;
    }


    /**
     * Disposes every cached texture and atlas whatever its mark, and forgets all recorded sprites.
     */
    public static void clear() {

        regions.clear();
        Iterator i = textures.values().iterator();
        while (i.hasNext())
            ((CachedTexture)i.next()).dispose();
        textures.clear();
        Settings2.regionsDropped = true;
        Gdx.app.log("wer", "resources clear!");
    }


    /**
     * Forgets only the first matching record; the texture itself stays cached until a sweep or
     * clear.
     */
    public static void removeRegion(Sprite region) {

        for (int i = 0; i < regions.size; i++)
            if (regions.get(i).getRegion() == region) {
                regions.removeIndex(i);
                break;
            }
        Settings2.regionsDropped = true;
    }


    /**
     * Uses the same key as loadRegion: the atlas name, or the texture name when no atlas is given.
     * Unknown keys are ignored.
     */
    public static void markUsed(String atlasName, String name) {

        if (atlasName.isEmpty()) atlasName = name;
        if (textures.containsKey(atlasName))
            ((CachedTexture)textures.get(atlasName)).mark();
    }


    /**
     * Each tile is width/columns by height/rows with integer division. For example, a 512x256
     * sheet with 4 columns and 2 rows gives 128x128 tiles. Calling again loads a new sheet and
     * replaces the grid.
     */
    public static void loadParticles() {

        texture = new Texture(Gdx.files.internal("data/particles.png"));
        particleRegions = TextureRegion.split(texture, texture.getWidth() / Settings2.columns, texture.getHeight() / Settings2.rows);
    }

}
