/*
 * Click handler for the panel's Play button: when the apply button is enabled, it commits the
 * pending town choice, saves it and starts the game screen afresh.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.client.launcher.LoadingScreen;
import com.game.client.screens.ScreenNavigator;
import com.core.Audio;
import com.drarorix.crowdcity.screen.GameScreen;

class PlayButtonListener extends ClickListener
{
	final TownSelectScreen panel;

	PlayButtonListener(final TownSelectScreen panel)
	{
		this.panel = panel;
	}

	@Override
	public void clicked(final InputEvent event, final float x, final float y)
	{
		super.clicked(event, x, y);
		Audio.playButtonSound();
		// A disabled button means the pending choice equals the saved map, so the click only plays
		// the sound.
		if (!panel.applyButton.isDisabled())
		{
			panel.saveData.mapIndex = panel.selectedIndex;
			LoadingScreen.game.save("save", panel.saveData);
			// The game screen is reset before it is shown, so it does not open in its previous
			// state.
			ScreenNavigator.getInstance().getScreen(GameScreen.class).reset();
			ScreenNavigator.getInstance().show(ScreenNavigator.ScreenType.GAME);
		}
	}
}
