package com.drarorix.crowdcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.drarorix.crowdcity.game.world.PlayerState;
import com.drarorix.crowdcity.gameover.GameOverDialog;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.gameover.PauseOverlay;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.GameConfig;
import com.ui.base.ScreenManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * A round played until its timer runs out: the results dialog ranks the towns, marks the fallen
 * ones with a skull, colours each row as its town, crowns the player only when leading, writes
 * the player's score into coins, and NEXT saves it and starts a new round whose menu shows it as
 * BEST.
 */
public class GameOverTest {


	static String text(Object label) {
		return ((Label) label).getText().toString();
	}

	@Test
	public void timerEndShowsRankedResultsAndNextStartsRoundWithNewBest() throws Exception {
		SaveData save = new SaveData();
		save.coins = 4321;
		// The random skin: the player's row takes the colour its town was given in the round.
		save.skinIndex = 11;
		RunningGame game = new RunningGame(save, null);
		MainMenuScreen menu = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		assertEquals("BEST : 4321", game.call(() -> text(RunningGame.field(menu, "bestLabel"))));
		int actorsAtStart = game.call(() -> game.screen().getActors().size);
		game.waitFor("the town's model", () -> game.screen().townModel != null);

		game.tap(RunningGame.field(menu, "playButton"));
		PauseOverlay overlay = game.call(() -> ScreenManager.getInstance().get(PauseOverlay.class));
		game.waitFor("the round", () -> GameScreen.inputEnabled && overlay.isActive());
		// Crowds meet: wait for a fallen leader, so the results hold a skull.
		game.waitFor("a fallen leader", () -> game.controller().getPlayers().stream().anyMatch(p -> p.state == 3));
		// The timer down to its last second through the overlay's own tick; its next tick ends the round.
		game.run(() -> {
			try {
				while ((int) RunningGame.field(overlay, "secondsLeft") > 1) {
					overlay.tick();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		GameOverDialog dialog = game.call(() -> ScreenManager.getInstance().get(GameOverDialog.class));
		game.waitFor("the results", () -> dialog.isActive() && dialog.isVisible());
		game.seconds(1.5f);
		assertTrue(GameScreen.hudHidden);
		assertFalse(GameScreen.gameOver);

		// The round's final state, as the engine left it (the controller stops with the round).
		List<PlayerState> players = game.call(() -> new ArrayList<>(game.controller().getPlayers()));
		List<String> names = new ArrayList<>();
		names.add(save.playerName);
		for (int i = 1; i < players.size(); i++) {
			names.add(GameConfig.FEATURED_NAMES[i]);
		}
		List<Table> rows = RunningGame.field(dialog, "rows");
		List<Label> nameLabels = RunningGame.field(dialog, "nameLabels");
		List<Label> scoreLabels = RunningGame.field(dialog, "scoreLabels");
		int skulls = 0;
		int previous = Integer.MAX_VALUE;
		for (int i = 0; i < 8; i++) {
			int row = i;
			if (i >= players.size()) {
				assertFalse(game.call(() -> rows.get(row).isVisible()));
				continue;
			}
			String name = game.call(() -> text(nameLabels.get(row)));
			int id = names.indexOf(name.substring(0, name.length() - 2));
			assertTrue("row " + i + " names a town: " + name, id >= 0);
			PlayerState player = players.get(id);
			assertEquals("row " + i + " in its town's colour", player.color.toString().substring(0, 6),
					game.call(() -> nameLabels.get(row).getColor().toString().substring(0, 6)));
			assertTrue("rows ranked by score", player.score <= previous);
			previous = player.score;
			Actor first = game.call(() -> rows.get(row).getCells().get(0).getActor());
			if (player.state == 3) {
				skulls++;
				assertTrue(first instanceof Image);
				assertEquals("-", game.call(() -> text(scoreLabels.get(row))));
			} else {
				assertEquals("#" + (i + 1), text(first));
				assertEquals(" " + player.score, game.call(() -> text(scoreLabels.get(row))));
			}
		}
		assertTrue(skulls > 0);

		int score = players.get(0).score;
		boolean leads = players.stream().allMatch(p -> p == players.get(0) || p.score < score);
		boolean trails = players.stream().anyMatch(p -> p.score > score);
		String title = game.call(() -> text(RunningGame.field(dialog, "titleLabel")));
		if (leads) {
			assertEquals("YOU WIN!", title);
		} else if (trails) {
			assertEquals("GAME OVER", title);
		}

		// With no platform services (the desktop start) RATE and SHARE only sound.
		game.tap(RunningGame.field(dialog, "rateButton"));
		game.tap(RunningGame.field(dialog, "shareButton"));
		assertTrue(game.call(dialog::isActive));

		game.tap(RunningGame.field(dialog, "nextButton"));
		game.waitFor("the next round's menu", () -> ScreenManager.getInstance().get(MainMenuScreen.class) != menu);
		game.frames(5);
		assertEquals(score, game.saved().coins);
		MainMenuScreen next = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		assertEquals("BEST : " + score, game.call(() -> text(RunningGame.field(next, "bestLabel"))));
		// A fresh town: nothing of the last round is left on the stage.
		assertEquals(actorsAtStart, (int) game.call(() -> game.screen().getActors().size));

		game.tap(RunningGame.field(next, "playButton"));
		PauseOverlay nextOverlay = game.call(() -> ScreenManager.getInstance().get(PauseOverlay.class));
		assertNotEquals(overlay, nextOverlay);
		int full = GameConfig.MAP_WIDTHS[save.mapIndex];
		game.waitFor("the new round's timer", () -> (int) RunningGame.field(nextOverlay, "secondsLeft") < full);
	}
}
