/*
 * A text field that switches the batch to the shared font shader only while its text is drawn; the
 * background, cursor and selection keep the batch's current shader.
 */
package com.ui.label;

import com.core.Shaders;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class ShaderTextField extends TextField {

    private final ShaderProgram shader;

    /**
     * The first access to Shaders here compiles every shader, so a GL context must exist.
     */
    public ShaderTextField(String text, Skin skin, String textStyle) {
        super(text, skin, textStyle);
        shader = Shaders.fontShader;
    }

    @Override
    protected void drawText(Batch batch, BitmapFont font, float x, float y) {
        if (shader != null) {
            batch.setShader(shader);
        }
        super.drawText(batch, font, x, y);
        if (shader != null) {
            batch.setShader(null);
        }
    }
}
