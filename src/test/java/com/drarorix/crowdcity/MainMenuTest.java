/*
 * Starts the game with 1234 coins saved and both menu themes replaced by a recording Music, then
 * checks a label reading BEST : 1234 is somewhere under the visible menu and that the music was
 * set playing.
 */
package com.drarorix.crowdcity;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.core.Assets;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.save.SaveData;
import com.ui.base.ScreenManager;

import org.junit.Test;

public class MainMenuTest {

	@Test
	public void menuShowsSavedCoinsAsBestAndPlaysItsMusic() throws Exception {
		SaveData save = new SaveData();
		save.coins = 1234;
		RunningGame.Played music = new RunningGame.Played();
		RunningGame game = new RunningGame(save, null,
				() -> Assets.mainThemeFirst = Assets.mainThemeSecond = music.as(Music.class));

		MainMenuScreen menu = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		assertTrue(game.call(() -> menu.isVisible() && hasLabel(menu, "BEST : 1234")));
		assertTrue(music.playing);
	}

	/**
	 * Depth first through groups, true on the first matching label, false once the whole tree is
	 * searched.
	 */
	private static boolean hasLabel(Actor actor, String text) {
		if (actor instanceof Label && ((Label) actor).textEquals(text)) {
			return true;
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				if (hasLabel(child, text)) {
					return true;
				}
			}
		}
		return false;
	}
}
