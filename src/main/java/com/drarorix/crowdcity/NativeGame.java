/*
 * The game entry point passes storage and the ad listener to LoadingScreen. The three-argument
 * constructor also stores the engine provider in a static field that all instances share.
 */
package com.drarorix.crowdcity;

import com.game.client.launcher.LoadingScreen;
import com.core.Updatable;
import com.game.core.storage.Game;
import com.lorreza.crowdcity.EngineProvider;

public class NativeGame extends LoadingScreen {
    public static EngineProvider engineProvider;

	public NativeGame() {
		super();
	}

	public NativeGame(Game storage, Updatable listener) {
		super(storage, listener);
	}

    public NativeGame(EngineProvider engineProvider, Game storage, Updatable listener) {
    	this(storage, listener);
    	NativeGame.engineProvider = engineProvider;
    }

}
