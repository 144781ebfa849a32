/*
 * Holds either one Texture or one TextureAtlas under a name; the other constructor's field stays
 * null. A usage mark lets a sweeper clear it and callers set it again. dispose releases whichever
 * resource is present and logs the name.
 */
package ru.dorveto.dandelionslwp.pro.texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class CachedTexture {

    private static String logTag = "RSDN resources UsedTexture";

    private Texture texture;
    private TextureAtlas atlas;
    /**
     * Starts true so a freshly loaded resource survives the first sweep even if nobody has marked
     * it yet.
     */
    private boolean marked = true;
    private String name;


    public CachedTexture(TextureAtlas atlas, String name) {

        this.atlas = atlas;
        this.name = name;
    }


    public CachedTexture(Texture texture, String name) {

        this.texture = texture;
        this.name = name;
    }


    public Texture getTexture() {

        return texture;
    }


    public TextureAtlas getAtlas() {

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


    public void dispose() {

        if (texture != null) texture.dispose();
        if (atlas != null) atlas.dispose();
        Gdx.app.log(logTag, "Dispose texture '" + name + "'");
    }

}
