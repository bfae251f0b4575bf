/*
 * Starts the game with no save and checks the splash gives way to the game screen with the main
 * menu on its stage and four players, then that the crowd moves during about a second while frames
 * stay under 70 a second.
 */
package com.drarorix.crowdcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.util.GameConfig;
import com.ui.base.ScreenManager;

import org.junit.Test;

public class GameStartTest {

	@Test
	public void splashGivesWayToTownWithMainMenuAndStrollingPeople() throws Exception {
		RunningGame game = new RunningGame(null, null);
		MainMenuScreen menu = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		assertTrue(game.call(() -> menu.isVisible() && menu.getStage() == game.screen()));
		assertEquals(4, (int) game.call(() -> game.screen().getPlayerCount()));
		// Units are read only after the town's model exists.
		game.waitFor("the town's model", () -> game.screen().townModel != null);

		float[] before = game.call(() -> game.controller().unitData.unitsData.clone());
		assertEquals(GameConfig.MAP_PRICES[0] * 5, before.length);
		long start = System.nanoTime();
		long firstFrame = game.call(() -> Gdx.graphics.getFrameId());
		game.seconds(1);
		long frames = game.call(() -> Gdx.graphics.getFrameId()) - firstFrame;
		// The crowd moves a step a frame, built for the phone's 60 frames a second: the window keeps that pace.
		assertTrue(frames + " frames in about a second", frames / ((System.nanoTime() - start) / 1e9) < 70);
		float[] after = game.call(() -> game.controller().unitData.unitsData);
		int moved = 0;
		// Only the first two of each unit's five floats are compared, and a unit counts once if
		// either changed.
		for (int i = 0; i < before.length; i += 5) {
			if (before[i] != after[i] || before[i + 1] != after[i + 1]) {
				moved++;
			}
		}
		assertTrue(moved > 0);
	}
}
