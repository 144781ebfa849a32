package ru.dorveto.dandelionslwp.pro.texture;

import com.badlogic.gdx.graphics.g2d.b;

/**
 * Pairs a region with its cache key; disposeUnused matches on this name.
 */
public final class CachedRegion {

    private b region;
    private String name;


    public CachedRegion(String name, b region) {

        this.name = name;
        this.region = region;
    }


    public b getRegion() {

        return region;
    }


    public void setName(String name) {

        this.name = name;

    }


    public String getName() {

        return name;

    }

}
