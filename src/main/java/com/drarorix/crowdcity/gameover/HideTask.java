/*
 * Runnable that hides the given SkinsDialog: it first stops its background from taking touches,
 * then makes the dialog invisible.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class HideTask implements Runnable {
    final SkinsDialog owner;

    HideTask(SkinsDialog owner) {
        this.owner = owner;
    }

    public void run() {
        owner.background.setTouchable(Touchable.disabled);
        owner.setVisible(false);
    }
}
