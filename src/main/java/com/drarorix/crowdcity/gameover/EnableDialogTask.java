package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Makes the dialog touchable once its animation finishes
 */
class EnableDialogTask implements Runnable {

    final SettingsDialog dialog;

    EnableDialogTask(final SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Runs at the end of hide()'s slide, so taps cannot land mid-animation.
        dialog.dialog.setTouchable(Touchable.enabled);
    }
}
