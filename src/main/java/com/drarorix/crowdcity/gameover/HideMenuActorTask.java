package com.drarorix.crowdcity.gameover;

/**
 * Hides the menu after its animation finishes
 */
class HideMenuActorTask implements Runnable {

    final PauseOverlay menu;

    HideMenuActorTask(final PauseOverlay menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // Same effect as HideMenuTask: the whole overlay is hidden.
        menu.setVisible(false);
    }
}
