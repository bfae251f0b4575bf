/*
 * Start handler: it posts a StartGameTask with Gdx.app.postRunnable and then calls
 * showInterstitial if LoadingScreen.resources is set.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.client.launcher.LoadingScreen;

class StartGameListener extends ClickListener {

    final PauseOverlay menu;

    StartGameListener(final PauseOverlay menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(final InputEvent event,
                        final float x,
                        final float y) {
        super.clicked(event, x, y);
        // postRunnable defers the task to the render thread before a later frame, so
        // showInterstitial below is called before the task has run.
        Gdx.app.postRunnable(new StartGameTask(this));


        if(LoadingScreen.resources != null) {
            LoadingScreen.resources.showInterstitial();
        }
    }
}
