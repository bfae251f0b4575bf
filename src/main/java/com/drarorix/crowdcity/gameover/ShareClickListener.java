/*
 * Plays the click sound and asks the launcher's resources object to share the app when the share
 * button is clicked.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.Audio;
import com.game.client.launcher.LoadingScreen;

class ShareClickListener extends ClickListener {


    private final MainMenuScreen owner;

    ShareClickListener( MainMenuScreen screen ) {
        super();
        this.owner = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        Audio.playButtonSound();
        // When resources is null, the click only plays the sound, and no share request is made.
        if ( LoadingScreen.resources != null ) {
            LoadingScreen.resources.shareApp();
        }
    }
}
