/*
 * Extends libGDX's SpriteBatch with a shader that scales each drawn color's rgb and adds an
 * offset; callers draw as with any batch and change the pair between sprites. The constructor
 * compiles the shader and records the result in loaded and loadError, so a caller should check
 * loaded before drawing.
 */
package ru.dorveto.dandelionslwp.pro;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

/**
 * The batch every layer draws into. Its shader gives each texel rgb * alpha + offset, with the
 * pair set by setOffsetAndAlpha before a sprite is drawn; 0 and 1 leave the texel as it is.
 */
public final class FluffSystem extends SpriteBatch {
    private static final String VERTEX = "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "    v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "    v_color.a = v_color.a * (255.0 / 254.0);\n"
            + "    v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "    gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "}\n";
    private static final String FRAGMENT = "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform float u_offset;\n"
            + "uniform float u_alpha;\n"
            + "void main() {\n"
            + "    vec4 color = v_color * texture2D(u_texture, v_texCoords);\n"
            + "    gl_FragColor = vec4(color.rgb * u_alpha + u_offset, color.a);\n"
            + "}\n";

    public boolean loaded;
    public String loadError;
    public int capacity;

    public FluffSystem(int size) {
        super(size, createShader());
        loaded = getShader().isCompiled();
        loadError = getShader().getLog();
    }

    private static ShaderProgram createShader() {
        // pedantic is a global libGDX flag; while it is off, setUniformf does not throw for a
        // uniform the compiler removed, and it stays off for every shader created later.
        ShaderProgram.pedantic = false;
        return new ShaderProgram(VERTEX, FRAGMENT);
    }

    public void update(Matrix4 projection) {
        setProjectionMatrix(projection);
    }

    public void setOffsetAndAlpha(float offset, float alpha) {
        // flush() first draws the sprites already batched with the old pair; without it they would
        // take the new values. The uniforms go to the bound shader, so this belongs between
        // begin() and end().
        flush();
        getShader().setUniformf("u_offset", offset);
        getShader().setUniformf("u_alpha", alpha);
    }
}
