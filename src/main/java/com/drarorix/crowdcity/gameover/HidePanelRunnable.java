/*
 * Runnable that stops the panel's backdrop from taking touches and hides the panel, leaving the
 * dialog's touchability as it is.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class HidePanelRunnable implements Runnable
{
	final TownSelectScreen panel;
	
	HidePanelRunnable(final TownSelectScreen panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void run()
	{
		panel.backdrop.setTouchable(Touchable.disabled);
		panel.setVisible(false);
	}
}
