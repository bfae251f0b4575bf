/*
 * Listener for one town item in the select panel, identified by its index. Clicking an item
 * records it as the panel's pending selection and moves the checkmark onto it. It also enables the
 * apply button only when that choice differs from the saved map. When the item is already
 * selected, its touch-down and touch-up are replayed on the checkmark actor so the checkmark
 * reacts to the press.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.Audio;
import com.drarorix.crowdcity.util.Palette;

class ItemSelectListener extends ClickListener
{
	final TownSelectScreen panel;
	final int index;
	
	ItemSelectListener(final TownSelectScreen panel, final int index)
	{
		this.panel = panel;
		this.index = index;
	}
	
	@Override
	public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button)
	{
		super.touchDown(event, x, y, pointer, button);
		// Presses on the selected item are passed on to the checkmark
		if (panel.selectedIndex == index)
		{
			// The replayed event carries only its type, stage position and related actor, and is
			// fired directly at the checkmark.
			final InputEvent event1 = new InputEvent();
			event1.setRelatedActor(panel.checkmark);
			event1.setType(InputEvent.Type.touchDown);
			event1.setStageX(event.getStageX());
			event1.setStageY(event.getStageY());
			panel.checkmark.fire(event1);
		}
		// Returning true keeps this listener as the target for the rest of the touch, so touchUp
		// and clicked still arrive.
		return true;
	}
	
	@Override
	public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button)
	{
		// Read before super, whose click selects this item.
		final boolean selected = panel.selectedIndex == index;
		super.touchUp(event, x, y, pointer, button);
		if (selected)
		{
			final InputEvent event1 = new InputEvent();
			event1.setRelatedActor(panel.checkmark);
			event1.setType(InputEvent.Type.touchUp);
			event1.setStageX(event.getStageX());
			event1.setStageY(event.getStageY());
			panel.checkmark.fire(event1);
		}
	}
	
	@Override
	public void clicked(final InputEvent event, final float x, final float y)
	{
		super.clicked(event, x, y);
		Audio.playButtonSound();
		// Example: with saved mapIndex 2, clicking item 3 enables and tints the apply button, and
		// clicking item 2 again disables it. Play therefore only acts on a real change.
		if (index != panel.saveData.mapIndex)
		{
			if (panel.applyButton.isDisabled())
			{
				panel.applyButton.setDisabled(false);
				panel.applyButton.setColor(Palette.BUTTON_ENABLED);
			}
		}
		else
		{
			if (!panel.applyButton.isDisabled())
			{
				panel.applyButton.setDisabled(true);
				panel.applyButton.setColor(Palette.BUTTON_DISABLED);
			}
		}
		// The pending choice lives on the panel. saveData.mapIndex keeps the saved one until Play is
		// pressed.
		panel.selectedIndex = index;
		panel.positionCheckmark(panel.selectedIndex);
	}
}
