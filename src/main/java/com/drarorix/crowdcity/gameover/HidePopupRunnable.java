/*
 * Runnable that hides the given game-over popup by making it invisible when run.
 */
package com.drarorix.crowdcity.gameover;

class HidePopupRunnable implements Runnable
{
	final GameOverDialog popup;
	
	HidePopupRunnable(final GameOverDialog popup)
	{
		this.popup = popup;
	}
	
	@Override
	public void run()
	{
		popup.setVisible(false);
	}
}
