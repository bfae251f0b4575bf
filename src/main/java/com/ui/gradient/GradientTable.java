/*
 * A table that can draw its background drawable through the gradient shader with four colors. The
 * shader is set on the batch only around super.drawBackground, so children and later draws use the
 * batch's default shader again.
 */
package com.ui.gradient;

import com.core.Shaders;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class GradientTable extends Table {

    /**
     * Taken from Shaders at construction, which compiles every shader if that has not yet
     * happened.
     */
    private final ShaderProgram gradientShader = Shaders.gradientShader;
    private Color color1, color2, color3, color4;
    private boolean useGradient;

    /**
     * Leaves useGradient false and the colors null, so only a plain background is drawn.
     */
    public GradientTable(Skin skin) {
        super(skin);
    }

    /**
     * With useGradient true, all four colors must be non-null, since drawBackground reads their
     * components.
     */
    public GradientTable(Skin skin, Color color1, Color color2, Color color3, Color color4, boolean useGradient) {
        super(skin);
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.useGradient = useGradient;
    }

    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        if (useGradient && gradientShader != null) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            batch.setShader(gradientShader);
            // Packs size and position into one vec4 in the order width, height, x, y.
            gradientShader.setUniformf("u_resolution", getWidth(), getHeight(), getX(), getY());
            // the second and third colors go to the shader in swapped order
            gradientShader.setUniformf("u_color1", color1.r, color1.g, color1.b);
            gradientShader.setUniformf("u_color2", color3.r, color3.g, color3.b);
            gradientShader.setUniformf("u_color3", color2.r, color2.g, color2.b);
            gradientShader.setUniformf("u_color4", color4.r, color4.g, color4.b);
        }
        super.drawBackground(batch, parentAlpha, x, y);
        if (useGradient && gradientShader != null) {
            // Null restores the batch's default shader.
            batch.setShader(null);
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }
}
