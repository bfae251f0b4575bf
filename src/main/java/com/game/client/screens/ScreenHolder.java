package com.game.client.screens;

public abstract class ScreenHolder<TAbstractScreen extends BaseScreen> {

	private TAbstractScreen screen;
	
	/**
	 * Throws NullPointerException while screen is null.
	 */
	public Class<? extends BaseScreen> getScreenClass() {
		return this.screen.getClass();
	}
}
