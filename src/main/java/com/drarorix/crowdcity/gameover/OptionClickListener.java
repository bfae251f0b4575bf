package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.Audio;

/**
 * One listener per option; index is the skin number this option selects.
 */
class OptionClickListener extends ClickListener {
    final SkinsDialog owner;
    final int index;

    OptionClickListener(SkinsDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * Always returns true so scene2d keeps sending this listener the matching touchUp and the
     * click.
     */
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        super.touchDown(event, x, y, pointer, button);
        // an already selected option passes the press on to the checkmark
        if (owner.selectedSkin == index) {
            InputEvent copy = new InputEvent();
            copy.setRelatedActor(owner.checkmark);
            copy.setType(InputEvent.Type.touchDown);
            copy.setStageX(event.getStageX());
            copy.setStageY(event.getStageY());
            owner.checkmark.fire(copy);
        }
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Same check as in touchDown, so the checkmark sees the release of a press it was passed;
        // read before super, whose click selects this option.
        boolean selected = owner.selectedSkin == index;
        super.touchUp(event, x, y, pointer, button);
        if (selected) {
            InputEvent copy = new InputEvent();
            copy.setRelatedActor(owner.checkmark);
            copy.setType(InputEvent.Type.touchUp);
            copy.setStageX(event.getStageX());
            copy.setStageY(event.getStageY());
            owner.checkmark.fire(copy);
        }
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        Audio.playButtonSound();
        // Set selectedSkin first; it is also what the checkmark is moved to and what touchDown
        // later compares.
        owner.selectedSkin = index;
        owner.moveCheckmark(owner.selectedSkin);
    }
}
