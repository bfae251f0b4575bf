/*
 * Music switch of SettingsDialog: it flips saveData.musicEnabled and then stops or starts a theme,
 * using the main theme while GameScreen.hudHidden is true and the second theme otherwise.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.Audio;
import com.drarorix.crowdcity.screen.GameScreen;

class MusicToggleListener extends ClickListener {

    final SettingsDialog dialog;

    MusicToggleListener(final SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(final InputEvent event,
                        final float x,
                        final float y) {
        super.clicked(event, x, y);
        Audio.playButtonSound();
        dialog.musicBox.setChecked(dialog.musicBox.isChecked());
        dialog.saveData.musicEnabled = !dialog.saveData.musicEnabled;

        // The flag was flipped just above, so this tests the new value; e.g. with music on, one
        // click makes it false and the current theme is stopped.
        if(!dialog.saveData.musicEnabled) {
            if(GameScreen.hudHidden) {
                Audio.stopMainTheme();
            } else {
                Audio.stopSecondTheme();
            }
        } else {
            if(GameScreen.hudHidden) {
                Audio.playMainTheme();
            } else {
                Audio.playSecondTheme();
            }
        }
    }
}
