/*
 * Runnable that closes the town-select panel: it stops both the backdrop and the dialog from
 * taking touches, then hides the panel, so neither of them catches input.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class HidePanelAndGroupRunnable implements Runnable
{
	final TownSelectScreen panel;

	HidePanelAndGroupRunnable(final TownSelectScreen panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		panel.backdrop.setTouchable(Touchable.disabled);
		panel.dialog.setTouchable(Touchable.disabled);
		panel.setVisible(false);
	}
}
