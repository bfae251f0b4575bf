/*
 * Checks that the settings dialog's sound and music switches show the saved flags, flip them and
 * save them, whether it is opened from the main menu or the pause panel. The game starts with the
 * sound off, and Played proxies replace the button sound and both themes, so the test can count
 * plays and follow the music state without an audio device. One dialog instance is shared by both
 * openings, so the box references read once stay valid for the round. Each switch tap is checked
 * against the save, the proxies and the box state, and closing is checked against the stored save.
 */
package com.drarorix.crowdcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.core.Assets;
import com.core.ScreenMetrics;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.gameover.PauseOverlay;
import com.drarorix.crowdcity.gameover.SettingsDialog;
import com.drarorix.crowdcity.save.SaveData;
import com.ui.base.ScreenManager;

import org.junit.Test;


public class SettingsTest {

	/**
	 * Shared with close(), so it must be set before close() is called.
	 */
	RunningGame game;
	SettingsDialog settings;

	@Test
	public void switchesShowFlipAndSaveTheFlagsFromMenuAndPausePanel() throws Exception {
		SaveData save = new SaveData();
		save.soundEnabled = false;
		RunningGame.Played sound = new RunningGame.Played();
		RunningGame.Played music = new RunningGame.Played();
		// afterCreate runs before the game screen opens, so the proxies are in place before the
		// menu starts any music.
		game = new RunningGame(save, null, () -> {
			Assets.buttonSound = sound.as(Sound.class);
			// One proxy stands for both themes, so music.playing tracks whichever theme the game
			// plays.
			Assets.mainThemeFirst = Assets.mainThemeSecond = music.as(Music.class);
		});
		MainMenuScreen menu = game.call(() -> ScreenManager.getInstance().get(MainMenuScreen.class));
		settings = game.call(() -> ScreenManager.getInstance().get(SettingsDialog.class));
		Button soundBox = RunningGame.field(settings, "soundBox");
		Button musicBox = RunningGame.field(settings, "musicBox");
		Table dialog = RunningGame.field(settings, "dialog");
		// The save keeps music on by default, so the menu has already started the theme.
		assertTrue(music.playing);

		// The menu's gear: the dialog slides in with the saved switches.
		game.tap(RunningGame.field(menu, "settingsButton"));
		// 1.3 seconds lets the slide-in finish before the position check.
		game.seconds(1.3f);
		// Once open, the dialog sits vertically centred on the screen to within one unit.
		assertTrue(game.call(() -> settings.isVisible()
				&& Math.abs(dialog.getY() - (ScreenMetrics.centerY - dialog.getHeight() / 2)) < 1));
		assertFalse(game.call(() -> soundBox.isChecked()));
		assertTrue(game.call(() -> musicBox.isChecked()));

		game.tap(musicBox);
		// Switching music off must clear the box and the saved flag and stop the proxy, all in the
		// same frame.
		assertFalse(game.call(() -> musicBox.isChecked() || game.screen().save.musicEnabled || music.playing));
		game.tap(soundBox);
		assertTrue(game.call(() -> soundBox.isChecked() && game.screen().save.soundEnabled));
		// Every tap so far came with the sound off.
		assertEquals(0, sound.plays);

		game.tap(close());
		// The close tap is the first with the sound on, so it alone plays the button sound.
		assertEquals(1, sound.plays);
		// saved() reads back what storage holds, so this shows closing wrote both flags.
		assertTrue(game.saved().soundEnabled);
		assertFalse(game.saved().musicEnabled);
		game.seconds(1.3f);
		assertFalse(game.call(() -> settings.isVisible()));

		// The round starts with the music off; the pause panel's gear opens the same dialog.
		game.tap(RunningGame.field(menu, "playButton"));
		game.seconds(1);
		PauseOverlay pause = game.call(() -> ScreenManager.getInstance().get(PauseOverlay.class));
		game.tap(RunningGame.field(pause, "pauseButton"));
		game.seconds(1);
		game.tap(RunningGame.field(pause, "settingsButton"));
		game.seconds(1.3f);
		// With music saved off, starting the round does not start a theme.
		assertFalse(music.playing);
		assertTrue(game.call(() -> soundBox.isChecked() && !musicBox.isChecked()));
		// The dialog lies above the pause panel: its title takes the touch.
		Actor title = game.call(() -> dialog.getCells().get(0).getActor());
		// The hit test respects touchability, so a pause panel above the dialog would return its
		// own actor here.
		assertTrue(game.call(() -> {
			Vector2 centre = title.localToStageCoordinates(new Vector2(title.getWidth() / 2, title.getHeight() / 2));
			Actor hit = game.screen().hit(centre.x, centre.y, true);
			return hit != null && hit.isDescendantOf(settings);
		}));

		game.tap(musicBox);
		assertTrue(music.playing);
		game.tap(soundBox);
		// This tap turns sound off, so the close that follows must not add a play.
		int plays = sound.plays;
		game.tap(close());
		assertEquals(plays, sound.plays);
		assertFalse(game.saved().soundEnabled);
		assertTrue(game.saved().musicEnabled);
	}

	/**
	 * Cell 0 of the dialog table holds the title, and cell 1 the close button.
	 */
	private Actor close() throws Exception {
		Table dialog = RunningGame.field(settings, "dialog");
		return game.call(() -> dialog.getCells().get(1).getActor());
	}

}
