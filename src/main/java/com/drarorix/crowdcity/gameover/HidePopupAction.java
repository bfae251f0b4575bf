/*
 * Scene2d action that hides the given game-over popup.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.Action;

class HidePopupAction extends Action
{
	final GameOverDialog popup;
	
	HidePopupAction(final GameOverDialog popup)
	{
		this.popup = popup;
	}
	
	@Override
	public boolean act(final float delta)
	{
		popup.setVisible(false);
		// Returning true marks the action finished, so it runs once and is then removed.
		return true;
	}
}
