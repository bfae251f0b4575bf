/*
 * Starts the app by building a RelativeLayout that holds the libGDX game view. It hands NativeGame
 * the JNI engine provider, file storage and ad manager, then lets the AdManager add its banner.
 */
package com.drarorix.crowdcity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.lorreza.crowdcity.JniEngineProvider;

public class AndroidLauncher extends AndroidApplication {
	public RelativeLayout layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		layout = new RelativeLayout(this);
		
		JniEngineProvider engineProvider = new JniEngineProvider();
		FileStorage fileStorage = new FileStorage(this);
		AdManager adManager = new AdManager();
		
		
		  AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
	        config.useAccelerometer = false;
	        config.useCompass = false;
	        
		View gameView = initializeForView(new NativeGame(engineProvider, fileStorage, adManager), config);
		layout.addView(gameView);
				
		// Must come after the game view is added, since init puts the banner into the same layout
		// and then sets that layout as the content view.
		adManager.init(this);
		
	}
}
