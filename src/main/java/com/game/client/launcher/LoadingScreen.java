package com.game.client.launcher;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.a.e;
import com.badlogic.gdx.f_2;
import com.core.Assets;
import com.core.Shaders;
import com.core.Updatable;
import com.game.client.platform.Game;
import com.game.client.screens.ScreenNavigator;

public class LoadingScreen extends f_2 {

	/**
	 * These are static, so every constructor call replaces game and resources for all instances.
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
	public void a() {
		
		Assets.instance.load(new e());

		// progress restarts at 0 each time, before the loading screen is shown.
		progress = 0;

		ScreenNavigator.getInstance().initialize(this);

		ScreenNavigator.getInstance().show(ScreenNavigator.ScreenType.LOADING);

		Gdx.input.b(true);
	}

	@Override
	public void e() {

		super.e();

		// Assets and shaders are freed before the navigator is cleared.
		Assets.instance.dispose();
		Shaders.disposeShaders();

		ScreenNavigator.getInstance().clear();
	}
}
