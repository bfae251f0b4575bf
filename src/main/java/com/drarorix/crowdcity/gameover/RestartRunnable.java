/*
 * Restart step run after a restart-button click: it plays the button sound, saves the popup's
 * saveData under the key "save", then resets the game screen and switches to it. The popup is
 * reached through the listener that created this runnable.
 */
package com.drarorix.crowdcity.gameover;

import com.game.client.launcher.LoadingScreen;
import com.game.client.screens.ScreenNavigator;
import com.core.Audio;
import com.drarorix.crowdcity.screen.GameScreen;

class RestartRunnable implements Runnable
{
	final RestartButtonListener restartListener;
	
	RestartRunnable(final RestartButtonListener restartListener)
	{
		this.restartListener = restartListener;
	}
	
	@Override
	public void run()
	{
		Audio.playButtonSound();
		// Order matters: save the popup's saveData, reset the game screen, then show it.
		LoadingScreen.game.save("save", restartListener.popup.saveData);
		ScreenNavigator.getInstance().getScreen(GameScreen.class).reset();
		ScreenNavigator.getInstance().show(ScreenNavigator.ScreenType.GAME);
	}
}
