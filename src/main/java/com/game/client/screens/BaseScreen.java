/*
 * Serves as the shared base for screens that are their own Stage. Each frame clears to the
 * background colour, acts and draws the actors, then calls onUpdate. show routes input here and
 * registers with ScreenManager before the onShow hook. Back, menu and escape open nextScreen, or
 * exit when it is null.
 */
package com.game.client.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.core.Assets;
import com.core.ScreenMetrics;
import com.ui.base.ScreenManager;

public abstract class BaseScreen extends Stage implements Screen {

	protected ScreenNavigator.ScreenType nextScreen;
	protected final Skin skin = Assets.instance.skin;

	private Color backgroundColor;

	protected BaseScreen() {

		// The viewport stretches a fixed virtual area of screenWidth by screenHeight over the
		// window; the batch holds up to 1000 sprites.
		super(new StretchViewport(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight),
				new SpriteBatch(1000));
	}

	protected void onShow() {

	}

	protected void onUpdate(float delta) {
	}

	protected void registerInput() {

		ScreenManager.getInstance().addStage(this);
	}

	public void setBackground(Color color) {

		backgroundColor = color;
	}

	@Override
	public void render(float delta) {

		if (backgroundColor != null) {
			Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b,
					backgroundColor.a);
		}
		else {
			Gdx.gl.glClearColor(1, 1, 1, 1);
		}

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		super.act(delta);
		super.draw();

		onUpdate(delta);
	}

	@Override
	public void show() {

		Gdx.input.setInputProcessor(this);

		registerInput();
		onShow();
	}

	@Override
	public void resize(int width, int height) {

		// Passing true recentres the camera on the virtual area after each window change.
		getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean keyUp(int keycode) {

		if (keycode == Input.Keys.BACK || keycode == Input.Keys.MENU || keycode == Input.Keys.ESCAPE) {

			// Key releases are ignored while ScreenManager reports it is busy.
			if (!ScreenManager.getInstance().isBusy()) {

				if (nextScreen != null) {
					ScreenNavigator.getInstance().show(nextScreen);
				} else {
					Gdx.app.exit();
				}
			}
		}

		// Stage.keyUp is not called, so key-up events do not reach the keyboard focus actor.
		return false;
	}

	@Override
	public void dispose() {
		super.dispose();
		// The Stage does not own the batch it was given.
		getBatch().dispose();
	}

	public abstract void build();

}
