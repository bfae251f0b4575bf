/*
 * Makes each ScreenType's screen on its first show, builds it once and reuses it on every later
 * show, all through one shared instance. initialize must set the Game before any show, since show
 * passes the screen to game.setScreen. clear disposes every screen made so far and empties the
 * map, so the next show makes and builds anew.
 */
package com.game.client.screens;

import com.badlogic.gdx.Game;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.screen.SplashScreen;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes each stage screen once, builds it once and hands it to the Game on every show.
 */
public class ScreenNavigator {

	public enum ScreenType {
		LOADING, GAME
	}

	private static final ScreenNavigator instance = new ScreenNavigator();

	private final Map<ScreenType, BaseScreen> screens = new EnumMap<>(ScreenType.class);
	private Game game;

	public static ScreenNavigator getInstance() {
		return instance;
	}

	public void initialize(Game game) {
		this.game = game;
	}

	public void show(ScreenType type) {
		BaseScreen screen = screens.get(type);
		if (screen == null) {
			// LOADING makes a SplashScreen and every other type a GameScreen.
			screen = type == ScreenType.LOADING ? new SplashScreen() : new GameScreen();
			screens.put(type, screen);
			screen.build();
		}
		game.setScreen(screen);
	}

	public <T extends BaseScreen> T getScreen(Class<T> type) {
		for (BaseScreen screen : screens.values()) {
			if (type.isInstance(screen)) {
				return type.cast(screen);
			}
		}
		// Null when no screen of that class was shown since the last clear.
		return null;
	}

	/**
	 * Disposes every screen made so far.
	 */
	public void clear() {
		for (BaseScreen screen : screens.values()) {
			screen.dispose();
		}
		screens.clear();
	}
}
