package com.drarorix.crowdcity.gameover;

/**
 * Hides the menu after its animation finishes
 */
class HideMenuTask implements Runnable {

    final PauseOverlay menu;

    HideMenuTask(final PauseOverlay menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // Hides the whole overlay actor, not only its pause group.
        menu.setVisible(false);
    }
}
