/*
 * Pause button handler that splits pause and resume over several events. A press while
 * GameScreen.hudHidden is false pauses at once: it sets the flag, pauses music, swaps the icon to
 * "icon_play", opens the panel and calls restoreWaterFrames. A press while paused only marks
 * resumePressed; a completed click then sets resumeClicked, and the following exit event undoes
 * the pause step by step. The menu's resumePressed and resumeClicked flags and the static
 * hudHidden are the state these three callbacks share.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.Audio;
import com.game.client.screens.ScreenNavigator;
import com.drarorix.crowdcity.screen.GameScreen;

class PlayPauseListener extends ClickListener {

    final PauseOverlay menu;

    PlayPauseListener(final PauseOverlay menu) {
        this.menu = menu;
    }

    @Override
    public boolean touchDown(final InputEvent event,
                             final float x,
                             final float y,
                             final int pointer,
                             final int button) {
        // Returning true below keeps this listener receiving the rest of the touch, which clicked
        // depends on.
        super.touchDown(event, x, y, pointer, button);
        Audio.playButtonSound();


        if(!GameScreen.hudHidden) {
            GameScreen.hudHidden = true;
            Audio.setMusicPaused(true);
            menu.pauseButton.getStyle().imageUp = menu.skin.getDrawable("icon_play");
            menu.showPanel();
            ScreenNavigator.getInstance().getScreen(GameScreen.class).restoreWaterFrames();

        } else {
            // The touch that paused never sets this, so releasing that touch does not count as a
            // resume click; only a second press can.
            menu.resumePressed = true;
        }
        return true;
    }

    @Override
    public void clicked(final InputEvent event,
                        final float x,
                        final float y) {
        super.clicked(event, x, y);
        // Both conditions are needed: a click while unpaused, or a paused click whose press was
        // not seen here, leaves resumeClicked false and exit does nothing.
        if(GameScreen.hudHidden && menu.resumePressed) {
            menu.resumeClicked = true;
        }
    }

    @Override
    public void exit(final InputEvent event,
                     final float x,
                     final float y,
                     final int pointer,
                     final Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        // resumeClicked is set only by clicked after a paused press. All three flags are cleared so the
        // next press pauses again.
        if(menu.resumeClicked) {
            GameScreen.hudHidden = false;
            menu.resumePressed = false;
            menu.resumeClicked = false;
            Audio.setMusicPaused(false);
            menu.pauseButton.getStyle().imageUp = menu.skin.getDrawable("icon_pause");
            menu.hidePanel();
            ScreenNavigator.getInstance().getScreen(GameScreen.class).applyWaterFrames();

        }
    }
}
