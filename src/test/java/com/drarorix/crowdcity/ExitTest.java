/*
 * Plays a round on town index 1, pauses it and taps the panel's exit, then checks the game starts
 * over: a different main menu on the same stage, no overlay open, the old menu and HUD off the
 * stage, the static round flags off, the stage's actor count and menu music volume as before play,
 * and a new controller on the same town whose people move.
 */
package com.drarorix.crowdcity;

import static com.drarorix.crowdcity.RunningGame.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.core.Assets;
import com.drarorix.crowdcity.game.world.GameController;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.gameover.PauseOverlay;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.GameConfig;
import com.ui.base.ScreenManager;

import org.junit.Test;

public class ExitTest {

	@Test
	public void exitFromThePausePanelStartsANewRoundOnTheSameTownUnderTheMainMenu() throws Exception {
		SaveData save = new SaveData();
		save.mapIndex = 1;
		RunningGame game = new RunningGame(save, null);
		game.waitFor("the town's model", () -> game.screen().townModel != null);
		MainMenuScreen menu = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		PauseOverlay hud = game.call(() -> ScreenManager.getInstance().get(PauseOverlay.class));
		GameController round = game.controller();
		// Counted before play so leftovers from the round would show as extra actors.
		int actors = game.call(() -> game.screen().getActors().size);
		// Play changes this volume, as asserted after the tap, and exit must restore it.
		float menuTheme = game.call(() -> Assets.mainThemeFirst.getVolume());
		game.tap(field(menu, "playButton"));
		game.seconds(1);
		assertTrue(game.call(() -> Assets.mainThemeFirst.getVolume() != menuTheme));
		game.tap(field(hud, "pauseButton"));
		Actor exit = field(hud, "exitButton");
		// Exit is tapped only once fully opaque, when the slide-in is over.
		game.waitFor("the panel to slide in", () -> exit.getColor().a == 1);

		game.tap(exit);
		// ScreenManager.load replaces an overlay with a new object, so a different menu means the
		// rebuild ran.
		game.waitFor("a new main menu", () -> ScreenManager.getInstance().get(MainMenuScreen.class) != menu);
		MainMenuScreen again = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		assertTrue(game.call(() -> again.isVisible() && again.getStage() == game.screen()));
		assertFalse(game.call(() -> ScreenManager.getInstance().isBusy() || menu.hasParent() || hud.hasParent()));
		assertFalse(game.call(() -> GameScreen.inputEnabled || GameScreen.hudHidden || GameScreen.gameOver));
		// Only the new round's actors are on the stage: the old badges and effects are gone.
		assertEquals(actors, (int) game.call(() -> game.screen().getActors().size));
		assertEquals(menuTheme, game.call(() -> Assets.mainThemeFirst.getVolume()), 0);

		// A new round on the same town, whose people stroll under the menu.
		assertNotSame(round, game.controller());
		assertEquals(1, game.screen().save.mapIndex);
		// playerCount comes from MAP_ROWS of the town and unitsData holds five floats per unit,
		// MAP_PRICES of the town in units.
		assertEquals(GameConfig.MAP_ROWS[1], GameScreen.playerCount);
		float[] before = game.call(() -> game.controller().unitData.unitsData.clone());
		assertEquals(GameConfig.MAP_PRICES[1] * 5, before.length);
		game.seconds(1);
		float[] after = game.call(() -> game.controller().unitData.unitsData);
		boolean moved = false;
		for (int i = 0; i < before.length; i++) {
			// A change in any float counts as movement after one second.
			moved |= before[i] != after[i];
		}
		assertTrue(moved);
	}
}
