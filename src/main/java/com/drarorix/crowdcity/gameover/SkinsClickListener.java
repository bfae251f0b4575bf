/*
 * Plays the click sound and opens SkinsDialog through ScreenManager when the skins button is
 * clicked, passing the main menu's game screen save.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.Audio;
import com.ui.base.ScreenManager;

class SkinsClickListener extends ClickListener {

    /**
     * gameScreen is read from this menu on each click, so it can be set after the listener is
     * constructed.
     */
    private final MainMenuScreen owner;

    SkinsClickListener( MainMenuScreen screen ) {
        super();
        this.owner = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        Audio.playButtonSound();
        // gameScreen must already be set through setGameScreen(), or this throws.
        ScreenManager.getInstance().show( SkinsDialog.class, owner.gameScreen.save );
    }
}
