/*
 * Builds a text button from a plain Button holding a centred ShaderLabel, so the text can use the
 * label's shader drawing. Each draw picks the label's font colour from the button state and
 * applies the optional press scaling before normal drawing. While animating is set, the background
 * goes through the gradient shader, as in ShaderImageButton.
 */
package com.game.client.ui.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.Align;
import com.core.Shaders;
import com.ui.label.ShaderLabel;

public class ShaderTextButton extends Button {

	private Color color1;
	private Color color2;
	private Color color3;
	private Color color4;

	private final ShaderLabel label;
	private final ShaderProgram shader;
	private TextButtonStyle style;
	private String text;

	private boolean animating;

	private float pressScale;
	private boolean scaling;

	protected ShaderTextButton(String text, TextButtonStyle style) {

		super();

		shader = Shaders.gradientShader;

		pressScale = 1;
		scaling = false;

		// setStyle runs before the label exists, so its label branch is skipped here; the label is
		// then built straight from the style's font and font colour.
		setStyle(style);
		this.style = style;
		this.text = text;
		this.label = new ShaderLabel(text, new LabelStyle(style.font, style.fontColor));
		label.setAlignment(Align.center);
		add(label).expand().fill();
		// Sizes the button to its preferred size, which takes in the label's text.
		setSize(getPrefWidth(), getPrefHeight());
	}

	public ShaderTextButton(String text, Skin skin, String styleName) {

		this(text, skin.get(styleName, TextButtonStyle.class));
		setSkin(skin);
	}

	/** Sets the style for this button and passes its font and font color on to the label. */
	@Override
	public void setStyle(ButtonStyle style) {
		if (style == null)
			throw new NullPointerException("style cannot be null");
		if (!(style instanceof TextButtonStyle))
			throw new IllegalArgumentException("style must be a TextButtonStyle.");
		super.setStyle(style);
		this.style = (TextButtonStyle) style;
		// Guards the call made from the constructor before label is assigned. Later calls change
		// the label's own style object in place, then pass it back through setStyle.
		if (label != null) {
			TextButtonStyle textButtonStyle = (TextButtonStyle) style;
			LabelStyle labelStyle = label.getStyle();
			labelStyle.font = textButtonStyle.font;
			labelStyle.fontColor = textButtonStyle.fontColor;
			label.setStyle(labelStyle);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Priority runs disabled, pressed, checked (checked-over when also hovered), over, then
		// normal. For example, a pressed, checked button with a downFontColor shows that colour. A
		// null result leaves the label's previous colour in place.
		Color fontColor;
		if (isDisabled() && style.disabledFontColor != null)
			fontColor = style.disabledFontColor;
		else if (isPressed() && style.downFontColor != null)
			fontColor = style.downFontColor;
		else if (isChecked() && style.checkedFontColor != null)
			fontColor = (isOver() && style.checkedOverFontColor != null) ? style.checkedOverFontColor
					: style.checkedFontColor;
		else if (isOver() && style.overFontColor != null)
			fontColor = style.overFontColor;
		else
			fontColor = style.fontColor;
		if (fontColor != null)
			label.getStyle().fontColor = fontColor;

		if (scaling) {
			animatePress();
		}

		super.draw(batch, parentAlpha);
	}

	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {

		if (this.shader != null && animating) {

			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.setShader(this.shader);

			this.shader.setUniformf("u_resolution", this.getWidth(), this.getHeight(), this.getX(), this.getY());
			this.shader.setUniformf("u_color1", color1.r, color1.g, color1.b);
			// As in ShaderImageButton, u_color2 receives color3 and u_color3 receives color2.
			this.shader.setUniformf("u_color2", color3.r, color3.g, color3.b);
			this.shader.setUniformf("u_color3", color2.r, color2.g, color2.b);
			this.shader.setUniformf("u_color4", color4.r, color4.g, color4.b);
		}

		super.drawBackground(batch, parentAlpha, x, y);

		if (this.shader != null && animating) {
			batch.setShader(null);
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	public ShaderLabel getLabel() {
		return label;
	}

	/**
	 * While pressed, a scale to pressScale is queued each frame. On release, a scale back to 1 is
	 * followed by ScaleResetRunnable2, which turns transform off.
	 */
	public void animatePress() {

		if (isPressed()) {
			setTransform(true);
			setOrigin(getWidth() / 2, getHeight() / 2);
			addAction(Actions.scaleTo(pressScale, pressScale, 0.1f));
		}
		else {
			setOrigin(getWidth() / 2, getHeight() / 2);
			addAction(Actions.sequence(
					Actions.scaleTo(1, 1, 0.1f),
					Actions.run(
							new ScaleResetRunnable2(this))));
		}
	}

	public void setPressScale(float pressScale) {

		this.pressScale = pressScale;
		this.scaling = true;
	}
}
