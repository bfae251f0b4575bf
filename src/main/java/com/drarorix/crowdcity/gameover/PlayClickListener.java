package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.Audio;
import com.ui.base.ScreenManager;

class PlayClickListener extends ClickListener {


    private final MainMenuScreen owner;

    PlayClickListener( MainMenuScreen screen ) {
        super();
        this.owner = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        Audio.playButtonSound();
        // Only marks the click. The game starts later, in exit().
        owner.playPressed = true;

    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);

        // the game starts once the pointer leaves the button after a click
        if ( owner.playPressed ) {
            // The order is enable input, start the game, close the menu, then open the pause
            // overlay. gameScreen must already be set.
            owner.gameScreen.setInputEnabled( true );
            owner.playPressed = false;
            ScreenManager.getInstance().hide( MainMenuScreen.class );
            ScreenManager.getInstance().show( PauseOverlay.class, owner.gameScreen.save );
        }
    }
}
