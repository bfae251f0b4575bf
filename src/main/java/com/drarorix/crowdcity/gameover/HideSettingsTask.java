package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Turns off background touch and hides the dialog after its animation finishes
 */
class HideSettingsTask implements Runnable {

    final SettingsDialog dialog;

    HideSettingsTask(final SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Undoes the background touch that hide() enabled, then hides the whole screen once
        // refresh()'s background fade ends.
        dialog.background.setTouchable(Touchable.disabled);
        dialog.setVisible(false);
    }
}
