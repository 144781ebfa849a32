/*
 * Pairs a Sprite with the cache key of the texture or atlas it came from, so sprites can be found,
 * re-keyed and dropped by that key.
 */
package ru.dorveto.dandelionslwp.pro.texture;

import com.badlogic.gdx.graphics.g2d.Sprite;

public final class CachedRegion {

    private Sprite region;
    private String name;


    public CachedRegion(String name, Sprite region) {

        this.name = name;
        this.region = region;
    }


    public Sprite getRegion() {

        return region;
    }


    public void setName(String name) {

        this.name = name;

    }


    public String getName() {

        return name;

    }

}
