/*
 * Wraps one screen and reports its runtime class; screen must be set first.
 */
package com.game.client.screens;

public abstract class ScreenHolder<TAbstractScreen extends BaseScreen> {

	protected TAbstractScreen screen;
	
	public Class<? extends BaseScreen> getScreenClass() {
		return this.screen.getClass();
	}
}
