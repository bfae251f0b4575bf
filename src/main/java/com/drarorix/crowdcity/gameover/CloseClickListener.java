/*
 * Closes the town picker when its close button is clicked: it plays the click sound, hides
 * TownSelectScreen and then requests an interstitial.
 */
package com.drarorix.crowdcity.gameover;

import com.game.client.launcher.LoadingScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.Audio;
import com.ui.base.ScreenManager;

class CloseClickListener extends ClickListener {


    private final TownSelectScreen owner;

    CloseClickListener( TownSelectScreen screen ) {
        super();
        this.owner = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        Audio.playButtonSound();
        ScreenManager.getInstance().hide( TownSelectScreen.class );
        // The interstitial step is skipped when the launcher's resources object is null, and the
        // picker is still hidden.
        if ( LoadingScreen.resources != null ) {
            LoadingScreen.resources.showInterstitial();
        }
    }
}
