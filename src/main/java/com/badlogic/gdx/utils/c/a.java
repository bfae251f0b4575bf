package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Scaling;

/** A viewport that keeps the aspect ratio by scaling the world to fit the screen, leaving bars for the remaining space. */
public class a extends b {
	/** Creates a new viewport using the specified camera.
	 * @param worldWidth The width in world units.
	 * @param worldHeight The height in world units. */
	public a (float worldWidth, float worldHeight, Camera camera) {
		// Fit scaling keeps the world's aspect ratio, and b centers the result, so the unused
		// screen space is split evenly into bars on opposite sides.
		super(Scaling.fit, worldWidth, worldHeight, camera);
	}
}
