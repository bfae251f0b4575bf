/*
 * Scene2d action that does nothing and reports itself finished on its first act call, so it
 * completes at once.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.Action;

class NoOpAction extends Action
{
	final GameOverDialog popup;
	
	NoOpAction(final GameOverDialog popup)
	{
		this.popup = popup;
	}
	
	@Override
	public boolean act(final float delta)
	{
		return true;
	}
}
