/*
 * Extends an image button with two extras. The first is a gradient shader for the background, used
 * only while the animating flag is set. The second is a press effect: once setPressScale is
 * called, draw scales the button about its centre towards pressScale while held and back to 1 on
 * release.
 */
package com.game.client.ui.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.core.ScreenMetrics;
import com.core.Shaders;

public class ShaderImageButton extends ImageButton {

	private final ShaderProgram shader;
	private float pressScale;
	private boolean scaling;
	@SuppressWarnings("unused") private boolean animating;
	@SuppressWarnings("unused") private float savedWidth;
	@SuppressWarnings("unused") private float savedHeight;

	protected Color color1;
	protected Color color2;
	protected Color color3;
	protected Color color4;

	public ShaderImageButton(Skin skin, String styleName) {

		super(skin, styleName);
		this.pressScale = 1;
		this.scaling = false;

		this.getImage().setScaling(Scaling.none);

		shader = Shaders.gradientShader;
	}

	public ShaderImageButton(Skin skin, String styleName, boolean fitRegion) {

		super(skin, styleName);
		this.pressScale = 1;
		this.scaling = false;

		Image image = this.getImage();

		// With fitRegion the drawable must be a TextureRegionDrawable; a 64 by 32 region at
		// uiScale 1.5 gives a 96 by 48 image cell.
		if (fitRegion) {
			final TextureRegion region = ((TextureRegionDrawable) image.getDrawable()).getRegion();
			this.getImageCell().size(region.getRegionWidth() * ScreenMetrics.uiScale,
					region.getRegionHeight() * ScreenMetrics.uiScale);
		}

		shader = Shaders.gradientShader;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		if (scaling) {
			animatePress();
		}

		super.draw(batch, parentAlpha);
	}

	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {

		// Blending and the shader are switched on only around the background and reset right after
		// it, so the image draws with the default shader. u_color2 takes color3 and u_color3 takes
		// color2, and all four colours must be set.
		if (shader != null && animating) {

			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.setShader(shader);

			setUniforms();

			shader.setUniformf("u_color1", color1.r, color1.g, color1.b);
			shader.setUniformf("u_color2", color3.r, color3.g, color3.b);
			shader.setUniformf("u_color3", color2.r, color2.g, color2.b);
			shader.setUniformf("u_color4", color4.r, color4.g, color4.b);
		}

		super.drawBackground(batch, parentAlpha, x, y);

		if (shader != null && animating) {
			batch.setShader(null);
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	/**
	 * Protected so subclasses can pass other values; u_resolution packs width, height, x and y.
	 */
	protected void setUniforms() {
		shader.setUniformf("u_resolution", this.getWidth(), this.getHeight(), this.getX(), this.getY());
	}

	/**
	 * Called from draw on every frame while scaling is on, so each frame queues a new 0.1-second
	 * scale action; transform must be on for the scale to show.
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
							new ScaleResetRunnable(this))));
		}
	}

	public void setPressScale(float pressScale) {

		this.pressScale = pressScale;
		this.scaling = true;

		savedWidth = this.getWidth();
		savedHeight = this.getHeight();
	}
}
