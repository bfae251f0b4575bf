/*
 * Runs when a pause overlay animation ends: it hides pauseGroup and lets pauseButton take touches
 * again.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class HideOverlayTask implements Runnable {

    final PauseOverlay menu;

    HideOverlayTask(final PauseOverlay menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.pauseGroup.setVisible(false);
        menu.pauseButton.setTouchable(Touchable.enabled);
    }
}
