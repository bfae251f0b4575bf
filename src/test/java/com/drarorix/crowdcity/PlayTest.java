/*
 * Starts the real game with a fresh save and checks that pressing Play opens a round the player
 * can steer. First it feeds the controller a batch of taken people and waits for the +1 effects to
 * fade, so the later wait sees only new ones. After the Play tap it checks the overlay's timer
 * text, leader rows and pause button, then drags to steer the main player and checks its
 * direction, its position and both cameras. It ends with the score label, the rows moving into
 * score order and the timer counting down. Every read of live state goes through game.call, so it
 * runs on the render thread, and private fields are read by reflection through field.
 */
package com.drarorix.crowdcity;

import static com.drarorix.crowdcity.RunningGame.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.drarorix.crowdcity.game.model.Player;
import com.drarorix.crowdcity.game.world.PlayerState;
import com.drarorix.crowdcity.game.world.UnitData;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.gameover.PauseOverlay;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.GameConfig;
import com.ui.base.ScreenManager;
import com.ui.label.ShaderLabel;

import org.junit.Test;

import java.util.List;

public class PlayTest {

	/**
	 * Formats a second count as minutes and two-digit seconds: 125 gives 125 / 60 = 2 and 125 % 60
	 * = 5, which is under 10, so ":0" is used and the result is "2:05"; 70 gives "1:10".
	 */
	static String clock(int seconds) {
		return seconds / 60 + (seconds % 60 < 10 ? ":0" : ":") + seconds % 60;
	}

	@Test
	public void playOpensTheRoundWhichTheDragSteersWhileTheBoardAndTimerRun() throws Exception {
		// No save and no services, so the game starts from the defaults in an empty save folder.
		RunningGame game = new RunningGame(null, null);
		game.waitFor("the town's model", () -> game.screen().townModel != null);
		MainMenuScreen menu = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		PauseOverlay hud = game.call(() -> ScreenManager.getInstance().get(PauseOverlay.class));
		// Before Play neither the overlay shows nor does the round take input.
		assertFalse(game.call(() -> hud.isVisible() || GameScreen.inputEnabled));
		// Forty people taken at once: a +1 over each of the first 35, once.
		UnitData taken = game.controller().unitData;
		game.run(() -> {
			// The positions are set before the flag inside one render-thread task, so no frame
			// sees the flag without the array.
			taken.newUnitsPosition = new float[80];
			taken.newUnits = true;
		});
		game.frames(2);
		// The flag going back to false shows the screen consumed the batch within those two
		// frames.
		assertFalse(game.call(() -> taken.newUnits));
		Group plusOne = field(game.screen(), "plusOneLabel");
		// Waiting until no +1 shows means the wait after the drag can only pass on effects the
		// drag itself causes.
		game.waitFor("the +1s to fade", () -> !plusOne.getChildren().select(Actor::isVisible).iterator().hasNext());

		game.tap(field(menu, "playButton"));

		// The play overlay: the timer from the town's MAP_WIDTHS, a row per leader, the pause button.
		int start = game.call(() -> field(hud, "secondsLeft"));
		// A second may tick between the tap and the read, so both MAP_WIDTHS[0] and one less are
		// accepted.
		assertTrue(start <= GameConfig.MAP_WIDTHS[0] && start >= GameConfig.MAP_WIDTHS[0] - 1);
		assertEquals(clock(start), game.call(() -> ((ShaderLabel) field(hud, "timerLabel")).getText().toString()));
		List<ShaderLabel> names = field(hud, "nameLabels");
		List<Group> rows = field(hud, "rows");
		List<PlayerState> leaders = game.call(() -> game.controller().getPlayers());
		assertEquals(GameConfig.MAP_ROWS[0], GameScreen.playerCount);
		// Rows 0 to 3 must show and rows 4 to 7 must hide, which ties this check to a first town
		// with four leaders.
		for (int i = 0; i < 8; i++) {
			int row = i;
			assertEquals(i < 4, game.call(() -> rows.get(row).isVisible() && names.get(row).isVisible()));
		}
		for (int i = 0; i < 4; i++) {
			int row = i;
			// Row 0 carries the saved player name; every other row carries FEATURED_NAMES at the
			// same index.
			String name = i == 0 ? game.screen().save.playerName : GameConfig.FEATURED_NAMES[i];
			assertEquals(name + " :", game.call(() -> names.get(row).getText().toString()));
			// Both colours are packed with rgb888, so only red, green and blue are compared and
			// alpha is ignored.
			assertEquals(Color.rgb888(leaders.get(i).color), (int) game.call(() -> Color.rgb888(names.get(row).getColor())));
		}
		Actor pause = field(hud, "pauseButton");
		assertTrue(game.call(() -> pause.isVisible() && pause.getTouchable() == Touchable.enabled));
		// The menu closes and the round runs.
		game.waitFor("the menu to close", () -> !menu.isVisible());
		assertTrue(game.call(() -> hud.isVisible() && hud.isActive() && !menu.isActive() && GameScreen.inputEnabled));

		// Dragging toward the middle of the town steers the player; both cameras follow it.
		PlayerState player = leaders.get(0);
		Vector2 from = game.call(() -> player.position.cpy());
		float camera = game.call(() -> game.screen().perspectiveCamera.position.y);
		// The drag goes toward the middle: below y 20, way is 1 and dy is -150, an upward drag on
		// the y-down screen, so the player is expected to head along +y.
		int way = from.y < 20 ? 1 : -1;
		// The touch stays held until release below, so the player keeps steering through the
		// frames that follow.
		game.drag(0, -150 * way);
		game.waitFor("a +1 over the people who join", () -> {
			for (Actor effect : plusOne.getChildren()) {
				if (effect.isVisible()) {
					return true;
				}
			}
			return false;
		});
		// The engine moves the player a step a frame.
		game.frames(40);
		// A purely vertical drag must give a direction of exactly (0, way), with no sideways part.
		assertEquals(new Vector2(0, way), game.call(() -> player.direction.cpy()));
		Vector2 to = game.call(() -> player.position.cpy());
		// The player must gain more than 2 map units along way and drift less than 0.5 sideways.
		assertTrue("moved from " + from + " to " + to, (to.y - from.y) * way > 2 && Math.abs(to.x - from.x) < 0.5f);
		Vector3 eye = game.call(() -> game.screen().perspectiveCamera.position.cpy());
		// The perspective camera must have moved more than 2 along way and sit within 2 of the
		// player on both axes.
		assertTrue((eye.y - camera) * way > 2 && Math.abs(eye.y - player.position.y) < 2 && Math.abs(eye.x - player.position.x) < 2);
		Vector3 flat = game.call(() -> ((Camera) field(game.screen(), "uiCamera")).position.cpy());
		// The flat UI camera follows only the player's y, to within 0.5.
		assertEquals(game.call(() -> player.position.y), flat.y, 0.5f);
		game.release();

		// The player's score label shows the people who joined.
		int score = game.call(() -> player.score);
		assertTrue(score > 0);
		// The first child of GameConfig.root is taken to be the player's score label.
		ShaderLabel label = (ShaderLabel) GameConfig.root.getChildren().get(0);
		// Both read in one frame: the score may change between two.
		String[] shown = game.call(() -> new String[] {Integer.toString(player.score), label.getText().toString()});
		assertEquals(shown[0], shown[1]);

		// Each second the timer counts down and the rows move to the leaders' order.
		List<Vector2> slots = field(hud, "namePositions");
		// Passes only when each rank i shows its player's name label at slot i's y and the scores
		// never rise down the ranking. moved also requires at least one player to sit off its own
		// id's index, so an untouched order with ids 0, 1, 2, 3 keeps waiting, while 1, 0, 2, 3
		// passes.
		game.waitFor("the rows in score order", () -> {
			List<Player> ranking = GameConfig.players;
			boolean moved = false;
			for (int i = 0; i < ranking.size(); i++) {
				if (names.get(ranking.get(i).getId()).getY() != slots.get(i).y
						|| i > 0 && ranking.get(i - 1).getScore() < ranking.get(i).getScore()) {
					return false;
				}
				moved |= ranking.get(i).getId() != i;
			}
			return moved;
		});
		// Three ticks at least, so the check below sees a countdown rather than the starting
		// value.
		game.waitFor("the timer to count down", () -> (int) field(hud, "secondsLeft") <= start - 3);
		int left = game.call(() -> field(hud, "secondsLeft"));
		assertEquals(clock(left), game.call(() -> ((ShaderLabel) field(hud, "timerLabel")).getText().toString()));
	}
}
