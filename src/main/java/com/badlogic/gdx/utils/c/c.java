package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.utils.Scaling;

/** A viewport that scales the world to fill the whole screen, disregarding aspect ratio. */
public class c extends b {
	/** Creates a new viewport using a new orthographic camera.
	 * @param worldWidth The width in world units.
	 * @param worldHeight The height in world units. */
	public c (float worldWidth, float worldHeight) {
		// Stretch fills the whole screen, so centering leaves zero-size bars. The superclass
		// creates a new OrthographicCamera.
		super(Scaling.stretch, worldWidth, worldHeight);
	}
}
