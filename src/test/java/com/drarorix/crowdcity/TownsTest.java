/*
 * Checks the town picker. It starts on saved town 1, where APPLY stays disabled while the saved
 * town is checked and enables only when another town is checked. The test flips the checkmark
 * between towns 1 and 2, with a press-target probe on the checked town, and then applies town 2.
 * It checks the save, the player count, the size of the unit array and the town model after that
 * rebuild. It then reopens the picker, which is a new instance, and shows that CLOSE keeps both
 * the save and the same controller. Helpers find buttons by reflection and tap through the real
 * pointer.
 */
package com.drarorix.crowdcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.core.Assets;
import com.drarorix.crowdcity.game.world.GameController;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.gameover.TownSelectScreen;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.util.GameConfig;
import com.ui.base.ScreenManager;

import org.junit.Test;

import java.util.List;

public class TownsTest {

	/**
	 * Shared with open() and tapTown, which drive the same running game.
	 */
	RunningGame game;

	@Test
	public void applyRebuildsOnThePickedTownAndCloseOnlyCloses() throws Exception {
		SaveData save = new SaveData();
		save.mapIndex = 1;
		game = new RunningGame(save, null);

		TownSelectScreen first = open();
		Button apply = RunningGame.field(first, "applyButton");
		// The saved map index 1 is checked on opening, and APPLY is disabled because nothing has
		// changed yet.
		assertTrue(game.call(() -> checked(first, 1) && apply.isDisabled()));
		// A press on the checked town is passed to the checkmark as a press of its own.
		List<Actor> pressed = game.call(() -> RunningGame.pressTargets(RunningGame.field(first, "dialog")));
		Table list = RunningGame.field(first, "townList");
		Actor town = game.call(() -> list.getCells().get(1).getActor());
		tapTown(first, 1);
		Actor checkmark = RunningGame.field(first, "checkmark");
		// The checkmark gets the press first and the town's button gets it second, so checking a
		// town does not block its own tap.
		assertTrue(game.call(() -> pressed.size() == 2 && pressed.get(0) == checkmark && pressed.get(1).isDescendantOf(town)));
		assertTrue(game.call(() -> checked(first, 1) && apply.isDisabled()));
		tapTown(first, 2);
		// Only a town other than the saved one enables APPLY; going back to 1 disables it again.
		assertTrue(game.call(() -> checked(first, 2) && !apply.isDisabled()));
		tapTown(first, 1);
		assertTrue(game.call(() -> checked(first, 1) && apply.isDisabled()));
		tapTown(first, 2);
		game.tap(apply);
		// Three frames let the round rebuild before the save and controller are read.
		game.frames(3);

		assertEquals(2, game.saved().mapIndex);
		assertEquals(GameConfig.MAP_ROWS[2], (int) game.call(() -> game.screen().getPlayerCount()));
		// The unit array keeps five floats per person, so its length is five times MAP_PRICES[2].
		assertEquals(GameConfig.MAP_PRICES[2] * 5, game.call(() -> game.controller().unitData.unitsData.length).intValue());
		// Town index 2 must load the model named town_3, and the very same Model instance as
		// Assets holds.
		assertSame(game.call(() -> Assets.instance.getModel("town_3")), game.call(() -> game.screen().townModel.model));

		// The rebuilt menu's towns: the new town is the saved one; CLOSE leaves save and round alone.
		TownSelectScreen rebuilt = open();
		// Applying rebuilt the picker, so ScreenManager now hands out a different instance with
		// town 2 checked.
		assertTrue(game.call(() -> rebuilt != first && checked(rebuilt, 2)));
		tapTown(rebuilt, 1);
		// Kept so the assertion below can show CLOSE did not rebuild the round.
		GameController controller = game.controller();
		Table dialog = RunningGame.field(rebuilt, "dialog");
		game.tap(game.call(() -> dialog.getCells().get(1).getActor()));
		game.seconds(1.3f);
		assertFalse(game.call(() -> rebuilt.isVisible()));
		assertEquals(2, game.saved().mapIndex);
		assertSame(controller, game.controller());
		// Reopened, the saved town is checked again and APPLY is disabled.
		Button reopened = RunningGame.field(open(), "applyButton");
		assertTrue(game.call(() -> checked(rebuilt, 2) && reopened.isDisabled()));
	}

	private TownSelectScreen open() throws Exception {
		// The picker is fetched after the tap, so a rebuilt instance is the one returned.
		MainMenuScreen menu = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		game.tap(RunningGame.field(menu, "townsButton"));
		game.seconds(1.3f);
		return game.call(() -> ScreenManager.getInstance().get(TownSelectScreen.class));
	}

	private void tapTown(TownSelectScreen towns, int index) throws Exception {
		Table list = RunningGame.field(towns, "townList");
		// tapWithin aims at the part of the town's button the scroll pane shows.
		game.tapWithin(game.call(() -> list.getCells().get(index).getActor()), RunningGame.field(towns, "scrollPane"));
	}

	/** Whether the checkmark's centre lies on the town's button. */
	private static boolean checked(TownSelectScreen towns, int index) throws Exception {
		Table list = RunningGame.field(towns, "townList");
		Actor town = list.getCells().get(index).getActor();
		Actor checkmark = RunningGame.field(towns, "checkmark");
		Vector2 centre = checkmark.localToActorCoordinates(town, new Vector2(checkmark.getWidth() / 2, checkmark.getHeight() / 2));
		// hit ignores touchability, so any part of the button under the checkmark's centre counts.
		return town.hit(centre.x, centre.y, false) != null;
	}
}
