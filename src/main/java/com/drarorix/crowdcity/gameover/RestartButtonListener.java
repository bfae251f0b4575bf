/*
 * Click handler for the game-over restart button. It defers the restart to a RestartRunnable
 * posted with Gdx.app.postRunnable, which runs on the render thread before the next frame rather
 * than inside this click handling.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RestartButtonListener extends ClickListener
{
	final GameOverDialog popup;

	RestartButtonListener(final GameOverDialog popup)
	{
		this.popup = popup;
	}

	@Override
	public void clicked(final InputEvent event, final float x, final float y)
	{
		super.clicked(event, x, y);
		Gdx.app.postRunnable(new RestartRunnable(this));
	}
}
