/*
 * Hides a MainMenuScreen when run; refresh() queues it last, so the menu disappears only after its
 * fade-out.
 */
package com.drarorix.crowdcity.gameover;

class HideMenuRunnable implements Runnable {
    private final MainMenuScreen owner;

    HideMenuRunnable(MainMenuScreen mainMenuScreen) {
        this.owner = mainMenuScreen;
    }

    @Override
    public void run() {
        owner.setVisible( false );
    }
}
