/*
 * Runs when a FadeCycleGroup fade sequence ends, moving the actor one screen width off to the left
 * and hiding it until reuse.
 */
package com.game.client.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.core.ScreenMetrics;

class ResetActorRunnable implements Runnable {

	final FadeCycleGroup owner;
	final Actor actor;

	ResetActorRunnable(FadeCycleGroup owner, Actor actor) {

		this.owner = owner;
		this.actor = actor;
	}

	@Override
	public void run() {
		actor.setPosition(-ScreenMetrics.screenWidth, 0);
		actor.setVisible(false);
	}
}
