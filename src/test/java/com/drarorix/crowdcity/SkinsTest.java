/*
 * Checks that the skins dialog shows the saved name and colour, and that editing them saves both
 * and recolours the player's crowd. The test opens the dialog from the menu and records which
 * actors receive a press on the already-checked colour. It then types more letters than the name
 * field keeps and picks another colour. After close it checks the save and the controller's first
 * player colour. It also checks the sprite tint of the engine's physics-body entity, which must be
 * the same Color object from GameConfig.colorByPlayer.
 */
package com.drarorix.crowdcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.drarorix.crowdcity.arena.component.PhysicsBodyComponent;
import com.drarorix.crowdcity.arena.component.SpriteComponent;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.gameover.SkinsDialog;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.GameConfig;
import com.ui.base.ScreenManager;

import org.junit.Test;

import java.util.List;

public class SkinsTest {

	@Test
	public void nameAndColourAreSavedAndThePlayersTownTakesTheColour() throws Exception {
		SaveData save = new SaveData();
		save.playerName = "Bob";
		save.skinIndex = 3;
		RunningGame game = new RunningGame(save, null);
		MainMenuScreen menu = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		SkinsDialog skins = game.call(() -> ScreenManager.getInstance().get(SkinsDialog.class));
		TextField name = RunningGame.field(skins, "nameField");
		Table grid = RunningGame.field(skins, "skinGrid");
		Actor checkmark = RunningGame.field(skins, "checkmark");

		game.tap(RunningGame.field(menu, "skinsButton"));
		// Waits out the dialog's opening slide before reading the field and the checkmark.
		game.seconds(1.3f);
		assertEquals("Bob", game.call(() -> name.getText()));
		// Saved skinIndex 3 puts the checkmark over the fourth cell of the grid.
		assertTrue(game.call(() -> covers(grid.getCells().get(3).getActor(), checkmark)));
		// A press on the checked colour is passed to the checkmark as a press of its own.
		List<Actor> pressed = game.call(() -> RunningGame.pressTargets(RunningGame.field(skins, "dialog")));
		Actor checked = game.call(() -> grid.getCells().get(3).getActor());
		// tapWithin aims at the visible part of the cell, since the scroll pane may clip it.
		game.tapWithin(checked, RunningGame.field(skins, "skinScroll"));
		// The checkmark gets the first press and something inside the cell gets the second, so the
		// checkmark does not swallow the tap.
		assertTrue(game.call(() -> pressed.size() == 2 && pressed.get(0) == checkmark && pressed.get(1).isDescendantOf(checked)));

		game.tap(name);
		game.pointer("type abcdefghijkl");
		// Twelve letters were typed, yet the field holds "Bob" plus only the first six, nine
		// characters in all.
		assertEquals("Bobabcdef", game.call(() -> name.getText()));
		game.tapWithin(game.call(() -> grid.getCells().get(2).getActor()), RunningGame.field(skins, "skinScroll"));
		assertTrue(game.call(() -> covers(grid.getCells().get(2).getActor(), checkmark)));

		Table dialog = RunningGame.field(skins, "dialog");
		// Cell 1 of the dialog table is the close button.
		game.tap(game.call(() -> dialog.getCells().get(1).getActor()));
		assertEquals("Bobabcdef", game.saved().playerName);
		assertEquals(2, game.saved().skinIndex);
		Color colour = GameConfig.colorByPlayer.get(2);
		// assertSame requires the controller's first player to hold the very Color object, not an
		// equal copy.
		assertSame(colour, game.controller().getPlayers().get(0).color);
		Engine engine = RunningGame.field(game.screen(), "engine");
		assertSame(colour, game.call(() -> {
			// The first entity with a physics body is taken to be the player's.
			Entity player = engine.getEntitiesFor(Family.all(PhysicsBodyComponent.class).get()).first();
			return player.getComponent(SpriteComponent.class).tint;
		}));
	}

	/** Whether the checkmark's centre lies on the cell. */
	private static boolean covers(Actor cell, Actor checkmark) {
		Vector2 centre = checkmark.localToActorCoordinates(cell, new Vector2(checkmark.getWidth() / 2, checkmark.getHeight() / 2));
		// The checkmark's centre is moved into the cell's coordinates, and hit ignores
		// touchability, so any part of the cell under that point counts.
		return cell.hit(centre.x, centre.y, false) != null;
	}
}
