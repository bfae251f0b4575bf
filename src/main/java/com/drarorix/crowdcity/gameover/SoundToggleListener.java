/*
 * Sound switch of SettingsDialog: after the button sound it flips saveData.soundEnabled. Nothing
 * is saved here; CloseSettingsListener writes saveData when the dialog closes.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.Audio;

class SoundToggleListener extends ClickListener {

    final SettingsDialog dialog;

    SoundToggleListener(final SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(final InputEvent event,
                        final float x,
                        final float y) {
        super.clicked(event, x, y);
        Audio.playButtonSound();
        dialog.soundBox.setChecked(dialog.soundBox.isChecked());
        dialog.saveData.soundEnabled = !dialog.saveData.soundEnabled;
    }
}
