/*
 * A label whose text is drawn with the shared font shader from Shaders. The two public flags let a
 * caller skip setting or clearing the shader around a draw; with shaderAfterDraw false, the font
 * shader stays on the batch for whatever draws next.
 */
package com.ui.label;

import com.core.Shaders;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ShaderLabel extends Label {

    private final ShaderProgram shader;
    public boolean shaderBeforeDraw;
    public boolean shaderAfterDraw;

    public ShaderLabel(CharSequence text, LabelStyle labelStyle) {
        super(text, labelStyle);
        this.shader = Shaders.fontShader;
        shaderBeforeDraw = true;
        shaderAfterDraw = true;
    }

    public ShaderLabel(CharSequence text, Skin skin, String textStyle) {
        this(text, skin.get(textStyle, LabelStyle.class));
    }

    /**
     * Strips every non-digit from the font's string form and parses the rest, so a font whose
     * string is Microgramma67 gives 67; with no digits left, parseInt throws
     * NumberFormatException.
     */
    public int getFontSize() {
        String fontName = getStyle().font.toString();
        return Integer.parseInt(fontName.replaceAll("\\D+", ""));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (shader != null && shaderBeforeDraw) {
            batch.setShader(shader);
        }
        super.draw(batch, parentAlpha);
        if (shader != null && shaderAfterDraw) {
            batch.setShader(null);
        }
    }
}
