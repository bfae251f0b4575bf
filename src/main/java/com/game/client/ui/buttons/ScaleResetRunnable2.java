/*
 * Runs after ShaderTextButton scales back to 1, switching its transform off again.
 */
package com.game.client.ui.buttons;

class ScaleResetRunnable2 implements Runnable {

	final ShaderTextButton owner;

	ScaleResetRunnable2(ShaderTextButton owner) {

		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setTransform(false);
	}
}
