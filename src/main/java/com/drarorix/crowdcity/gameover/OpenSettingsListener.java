/*
 * Settings button handler of the pause overlay: after the button sound it asks the ScreenManager
 * singleton to show SettingsDialog and passes menu.playerInfo along as the extra argument.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.Audio;
import com.ui.base.ScreenManager;

class OpenSettingsListener extends ClickListener {

    final PauseOverlay menu;

    OpenSettingsListener(final PauseOverlay menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(final InputEvent event,
                        final float x,
                        final float y) {
        super.clicked(event, x, y);
        Audio.playButtonSound();

        ScreenManager.getInstance().show(SettingsDialog.class, menu.playerInfo);
    }
}
