/*
 * Runs after ShaderImageButton scales back to 1, switching its transform off again.
 */
package com.game.client.ui.buttons;

class ScaleResetRunnable implements Runnable {

	final ShaderImageButton owner;

	ScaleResetRunnable(ShaderImageButton owner) {

		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setTransform(false);
	}
}
