/*
 * Starts a round, then taps pause twice. Paused, the HUD is hidden, the panel shown, the button's
 * icon is play, water tiles stop animating, the music stops and both the timer and the people
 * stand still for 1.5 s. Resumed, each of these turns back: the icon is pause, water animates,
 * music matches its state before the pause, the panel slides out, the timer falls and people move
 * again.
 */
package com.drarorix.crowdcity;

import static com.drarorix.crowdcity.RunningGame.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.tiles.AnimatedTiledMapTile;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.core.Assets;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.gameover.PauseOverlay;
import com.drarorix.crowdcity.screen.GameScreen;
import com.ui.base.ScreenManager;

import org.junit.Test;

import java.util.concurrent.Callable;

public class PauseTest {

	@Test
	public void pauseButtonFreezesTheRoundAndOpensThePanelThenResumesIt() throws Exception {
		RunningGame game = new RunningGame(null, null);
		game.waitFor("the town's model", () -> game.screen().townModel != null);
		MainMenuScreen menu = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		PauseOverlay hud = game.call(() -> ScreenManager.getInstance().get(PauseOverlay.class));
		game.tap(field(menu, "playButton"));
		game.seconds(1);
		ImageButton pause = field(hud, "pauseButton");
		Actor panel = field(hud, "pauseGroup");
		Actor exit = field(hud, "exitButton");
		Actor paused = field(hud, "pausedLabel");
		TiledMap town = field(game.screen(), "tiledMap");
		// Water counts as moving when its tile is an AnimatedTiledMapTile; only the first ground
		// tile with a WaterFrame property, scanning x then y, is checked, and a town without one
		// fails the test.
		Callable<Boolean> waterMoves = () -> {
			TiledMapTileLayer ground = (TiledMapTileLayer) town.getLayers().get(0);
			for (int x = 0; x < ground.getWidth(); x++) {
				for (int y = 0; y < ground.getHeight(); y++) {
					TiledMapTile tile = ground.getCell(x, y) == null ? null : ground.getCell(x, y).getTile();
					if (tile != null && tile.getProperties().get("WaterFrame") != null) {
						return tile instanceof AnimatedTiledMapTile;
					}
				}
			}
			throw new AssertionError("no water in the town");
		};
		assertTrue(game.call(waterMoves));
		// Without a sound device (Xvfb here) OpenAL plays nothing and Music.isPlaying stays false.
		boolean sound = game.call(() -> Assets.mainThemeFirst.isPlaying());

		game.tap(pause);
		assertTrue(game.call(() -> GameScreen.hudHidden && panel.isVisible()));
		assertEquals(hud.skin.getDrawable("icon_play"), pause.getStyle().imageUp);
		assertFalse(game.call(waterMoves));
		// Holds whether or not a sound device plays anything, since false is expected either way.
		assertFalse(game.call(() -> Assets.mainThemeFirst.isPlaying()));
		// Full opacity and a positive x mean the slide-in is done, so the readings below start
		// from a settled panel.
		game.waitFor("the panel to slide in", () -> exit.getColor().a == 1 && paused.getColor().a == 1 && exit.getX() > 0);
		// Nothing moves and the timer stands while paused.
		int timer = game.call(() -> field(hud, "secondsLeft"));
		float[] people = game.call(() -> game.controller().unitData.unitsData.clone());
		game.seconds(1.5f);
		assertEquals(timer, (int) game.call(() -> field(hud, "secondsLeft")));
		// A delta of 0 demands every float be exactly unchanged.
		assertArrayEquals(people, game.call(() -> game.controller().unitData.unitsData), 0);

		game.tap(pause);
		assertFalse(game.call(() -> GameScreen.hudHidden));
		assertEquals(hud.skin.getDrawable("icon_pause"), pause.getStyle().imageUp);
		assertTrue(game.call(waterMoves));
		// Compared with the state before the pause rather than with true, since without a sound
		// device it stays false throughout.
		assertEquals(sound, game.call(() -> Assets.mainThemeFirst.isPlaying()));
		// The slide-out ends when the panel is hidden and the pause button takes touches again.
		game.waitFor("the panel to slide out", () -> !panel.isVisible() && pause.isTouchable());
		game.seconds(1.5f);
		assertTrue(game.call(() -> (int) field(hud, "secondsLeft")) < timer);
		float[] now = game.call(() -> game.controller().unitData.unitsData);
		boolean moved = false;
		for (int i = 0; i < people.length; i++) {
			moved |= people[i] != now[i];
		}
		assertTrue(moved);
	}
}
