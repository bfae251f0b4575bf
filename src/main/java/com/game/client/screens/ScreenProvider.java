/*
 * Lets an object expose and replace the ScreenHolder it carries.
 */
package com.game.client.screens;

public interface ScreenProvider<TAbstractScreenData extends ScreenHolder> {
	
	public TAbstractScreenData getData();
	
	public void setData(TAbstractScreenData data);
}
