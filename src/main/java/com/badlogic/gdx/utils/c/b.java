package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

/** A viewport where the world size is scaled to the screen size with a {@link Scaling} and the result is centered on the
 * screen. */
public class b extends d {
	private Scaling a;

	/** Creates a new viewport using a new {@link OrthographicCamera}.
	 * @param worldWidth The width in world units.
	 * @param worldHeight The height in world units. */
	public b (Scaling scaling, float worldWidth, float worldHeight) {
		this(scaling, worldWidth, worldHeight, new OrthographicCamera());
	}

	/** Creates a new viewport using the specified camera.
	 * @param worldWidth The width in world units.
	 * @param worldHeight The height in world units. */
	public b (Scaling scaling, float worldWidth, float worldHeight, Camera camera) {
		// The scaling is stored before anything else because every later resize uses it.
		this.a = scaling;
		a(worldWidth, worldHeight);
		a(camera);
	}

	@Override
	public void a (int screenWidth, int screenHeight, boolean centerCamera) {
		Vector2 scaled = a.apply(b(), c(), screenWidth, screenHeight);
		// Rounds to whole pixels, then centers with integer division. For example, a screen 801
		// wide with a viewport 600 wide gives x = 100, and the odd pixel falls on the right.
		int viewportWidth = Math.round(scaled.x);
		int viewportHeight = Math.round(scaled.y);

		// Center.
		a((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);

		// Applies only after the new bounds are set, so the GL viewport and the camera both use
		// them.
		a(centerCamera);
	}
}
