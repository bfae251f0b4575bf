package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/** Manages a rectangular region of the screen and the {@link Camera} that renders the world into it.
 * <p>
 * Subclasses override {@link #a(int, int, boolean)} to change the screen bounds and the camera.
 * </p>
 */
public abstract class d {
	private Camera a;

	/**
	 * World size in world units. The camera's viewport is copied from these each time the viewport
	 * is applied.
	 */
	private float b, c;
	/**
	 * Screen bounds in pixels: left, bottom, width, height. They are changed only through a(int,
	 * int, int, int) and used by every projection below.
	 */
	private int d, e, f, g_2;

	/**
	 * Shared scratch vector, so conversions allocate nothing per call. Results are copied back
	 * into the caller's vector before returning.
	 */
	private final Vector3 h = new Vector3();

	/** Sets the GL viewport to the screen bounds and the camera's viewport to the world size, optionally centering the camera
	 * on the world, then updates the camera. */
	public void a (boolean centerCamera) {
		// The camera is updated last, so its matrices reflect the new viewport size and the
		// optional recentering.
		HdpiUtils.glViewport(d, e, f, g_2);
		a.viewportWidth = b;
		a.viewportHeight = c;
		if (centerCamera) a.position.set(b / 2, c / 2, 0);
		a.update();
	}

	/** Calls {@link #a(int, int, boolean)} without centering the camera.
	 * @param screenWidth The screen width in pixels.
	 * @param screenHeight The screen height in pixels. */
	public final void a (int screenWidth, int screenHeight) {
		// Always delegates to the overridable three-argument form, so subclasses need to override
		// only that one.
		a(screenWidth, screenHeight, false);
	}

	/** Updates the viewport for the specified screen size and applies it with the specified {@code centerCamera}.
	 * @param screenWidth The screen width in pixels.
	 * @param screenHeight The screen height in pixels. */
	public void a (int screenWidth, int screenHeight, boolean centerCamera) {
		// The base version ignores the screen size and reapplies whatever bounds and world size
		// are already stored.
		a(centerCamera);
	}

	/** Transforms a point from screen coordinates to world coordinates.
	 * @param screenCoords Input/output parameter. */
	public Vector2 a (Vector2 screenCoords) {
		h.set(screenCoords.x, screenCoords.y, 1);
		// The stored bounds are passed so that points in the bars map outside the world area.
		a.unproject(h, d, e, f, g_2);
		screenCoords.set(h.x, h.y);
		return screenCoords;
	}

	/** Transforms a point from world coordinates to screen coordinates.
	 * @param worldCoords Input/output parameter. */
	public Vector2 b (Vector2 worldCoords) {
		h.set(worldCoords.x, worldCoords.y, 1);
		a.project(h, d, e, f, g_2);
		worldCoords.set(h.x, h.y);
		return worldCoords;
	}

	/** Calculates the scissor rectangle for the area within this viewport's screen bounds. */
	public void a (Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
		ScissorStack.calculateScissors(a, d, e, f, g_2, batchTransform, area, scissor);
	}

	/** Transforms the specified world coordinate by the specified matrix and projects it to screen coordinates with the y axis
	 * pointing down, storing the result in coords. */
	public Vector2 a (Vector2 coords, Matrix4 matrix) {
		// The input is treated as a world point at z = 0 and transformed by the matrix before
		// projecting.
		h.set(coords.x, coords.y, 0);
		h.mul(matrix);
		a.project(h);
		// Flips y against the value from Gdx.graphics.getHeight() to give the y-down result promised above.
		h.y = Gdx.graphics.getHeight() - h.y;
		coords.x = h.x;
		coords.y = h.y;
		return coords;
	}

	/** Returns the viewport's camera. */
	public Camera a () {
		return a;
	}

	/** Sets the camera used by this viewport. */
	public void a (Camera camera) {
		this.a = camera;
	}

	/** The left gutter width in screen coordinates. */
	public int d () {
		return d;
	}

	/** The bottom gutter height in screen coordinates. */
	public int e () {
		return e;
	}

	/** The viewport's width in screen coordinates. */
	public int f () {
		return f;
	}

	/** The viewport's height in screen coordinates. */
	public int g () {
		return g_2;
	}

	/** The width in world units. */
	public float b () {
		return b;
	}

	/** The height in world units. */
	public float c () {
		return c;
	}

	/** Sets the size of the viewport in world units. Does not affect the screen bounds. */
	public void a (float worldWidth, float worldHeight) {
		// Nothing takes effect until the viewport is applied again.
		this.b = worldWidth;
		this.c = worldHeight;
	}

	/** Sets the screen bounds of the viewport. Does not affect the world size.
	 * @param screenX The left gutter width in screen coordinates.
	 * @param screenY The bottom gutter height in screen coordinates.
	 * @param screenWidth The viewport's width in screen coordinates.
	 * @param screenHeight The viewport's height in screen coordinates. */
	public void a (int screenX, int screenY, int screenWidth, int screenHeight) {
		// Nothing takes effect until the viewport is applied again.
		this.d = screenX;
		this.e = screenY;
		this.f = screenWidth;
		this.g_2 = screenHeight;
	}
}
