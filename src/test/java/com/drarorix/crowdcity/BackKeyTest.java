package com.drarorix.crowdcity;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.gameover.SettingsDialog;
import com.drarorix.crowdcity.screen.GameScreen;
import com.game.client.screens.ScreenNavigator;
import com.ui.base.ScreenManager;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Escape (the desktop's back key): with an overlay open it does nothing; with none open it leaves
 * the game.
 */
public class BackKeyTest {

	@Test
	public void escapeLeavesTheGameOnlyWithNoOverlayOpen() throws Exception {
		RunningGame game = new RunningGame(null, null);
		MainMenuScreen menu = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		SettingsDialog settings = game.call(() -> ScreenManager.getInstance().get(SettingsDialog.class));
		Field settingsButton = MainMenuScreen.class.getDeclaredField("settingsButton");
		settingsButton.setAccessible(true);
		game.tap((Actor) settingsButton.get(menu));
		game.waitFor("the settings", () -> settings.isActive() && settings.isVisible());
		game.seconds(1);

		game.key("Escape");
		game.frames(10);
		assertTrue(game.call(() -> settings.isActive() && settings.isVisible()));
		assertTrue(game.call(() -> game.screen() != null && game.screen() == ScreenNavigator.getInstance().getScreen(GameScreen.class)));

		game.tap(game.call(() -> RunningGame.withListener(settings, "CloseSettingsListener")));
		game.waitFor("the settings to close", () -> !settings.isActive() && !settings.isVisible());

		// As game.key("Escape"), without waiting for frames of a game that ends.
		Process key = new ProcessBuilder("xdotool", "search", "--name", "Town Crowd", "windowfocus", "--sync", "key", "Escape").inheritIO().start();
		assertTrue(key.waitFor(10, TimeUnit.SECONDS) && key.exitValue() == 0);
		// The game ends: the render thread stops and the screens are disposed.
		for (int i = 0; i < 100 && ScreenNavigator.getInstance().getScreen(GameScreen.class) != null; i++) {
			Thread.sleep(100);
		}
		assertTrue("the game left", ScreenNavigator.getInstance().getScreen(GameScreen.class) == null);
	}
}
