/*
 * When run, stops a SkinsDialog's background and inner dialog from taking touches, then hides the
 * whole dialog.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class HideDialogTask implements Runnable {
	
	final SkinsDialog dialog;

	
	HideDialogTask(SkinsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.background.setTouchable(Touchable.disabled);
		dialog.dialog.setTouchable(Touchable.disabled);
		dialog.setVisible(false);
	}
}
