/*
 * Serves as the application entry point: create loads assets, resets progress, hands this game to
 * the ScreenNavigator and shows the loading screen, while dispose releases assets, shaders and
 * navigator state.
 */
package com.game.client.launcher;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.core.Assets;
import com.core.Shaders;
import com.core.Updatable;
import com.game.core.storage.Game;
import com.game.client.screens.ScreenNavigator;

public class LoadingScreen extends com.badlogic.gdx.Game {

	/**
	 * Static, so the second constructor's values replace any earlier ones and stay readable
	 * without an instance.
	 */
	public static Game game;
	public static Updatable resources;
	public static int progress;

	public LoadingScreen() {
	}

	public LoadingScreen(Game game, Updatable resources) {

		LoadingScreen.game = game;
		LoadingScreen.resources = resources;
	}

	@Override
	public void create() {
		
		Assets.instance.load(new AssetManager());

		progress = 0;

		ScreenNavigator.getInstance().initialize(this);

		ScreenNavigator.getInstance().show(ScreenNavigator.ScreenType.LOADING);

		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void dispose() {

		super.dispose();

		Assets.instance.dispose();
		Shaders.disposeShaders();

		ScreenNavigator.getInstance().clear();
	}
}
