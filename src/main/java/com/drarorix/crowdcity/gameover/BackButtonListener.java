/*
 * Click handler for a game-over dialog button: it plays the button sound, then asks the launcher's
 * shared resources to open app rating, and skips that step when no resources object is set.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.Audio;
import com.game.client.launcher.LoadingScreen;

class BackButtonListener extends ClickListener
{
	final GameOverDialog popup;

	BackButtonListener(final GameOverDialog popup)
	{
		this.popup = popup;
	}

	@Override
	public void clicked(final InputEvent event, final float x, final float y)
	{
		super.clicked(event, x, y);
		Audio.playButtonSound();
		if (LoadingScreen.resources != null)
			LoadingScreen.resources.rateApp();
	}
}
