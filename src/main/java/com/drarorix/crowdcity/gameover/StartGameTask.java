/*
 * Posted by StartGameListener: it plays the button sound, resets GameScreen before the navigator
 * shows the GAME screen, and replaces the main theme with the second one.
 */
package com.drarorix.crowdcity.gameover;

import com.core.Audio;
import com.game.client.screens.ScreenNavigator;
import com.drarorix.crowdcity.screen.GameScreen;

class StartGameTask implements Runnable {

    final StartGameListener listener;

    StartGameTask(final StartGameListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Audio.playButtonSound();
        ScreenNavigator.getInstance().getScreen(GameScreen.class).reset();
        ScreenNavigator.getInstance().show(ScreenNavigator.ScreenType.GAME);
        Audio.stopMainTheme();
        Audio.playSecondTheme();
    }
}
