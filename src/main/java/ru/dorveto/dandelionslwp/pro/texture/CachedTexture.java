package ru.dorveto.dandelionslwp.pro.texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.d;
import com.badlogic.gdx.graphics.q;

/**
 * Holds either a plain texture or an atlas, and the other field stays null.
 */
public final class CachedTexture {

    private static String logTag = "RSDN resources UsedTexture";

    private q texture;
    private d atlas;
    /**
     * Starts marked, so a fresh entry survives its first disposeUnused pass.
     */
    private boolean marked = true;
    private String name;


    public CachedTexture(d atlas, String name) {

        this.atlas = atlas;
        this.name = name;
    }


    public CachedTexture(q texture, String name) {

        this.texture = texture;
        this.name = name;
    }


    public q getTexture() {

        return texture;
    }


    public d getAtlas() {

        return atlas;
    }


    public void mark() {

        marked = true;
    }


    public boolean isMarked() {

        return marked;
    }


    public void unmark() {

        marked = false;
    }


    /**
     * Releases whichever of the two is set.
     */
    public void dispose() {

        if (texture != null) texture.d();
        if (atlas != null) atlas.a();
        Gdx.app.log(logTag, "Dispose texture '" + name + "'");
    }

}
