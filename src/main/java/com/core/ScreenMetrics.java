/*
 * Static screen sizes and scale factors, read from Gdx.graphics when the class is first used, so
 * that use must come after the graphics backend exists; Assets.load later overwrites zoom, scale
 * and uiScale.
 */
package com.core;

import com.badlogic.gdx.Gdx;

public class ScreenMetrics {
    public static final float screenWidth = Gdx.graphics.getWidth();
    public static final float screenHeight = Gdx.graphics.getHeight();

    public static float scale = Gdx.graphics.getWidth() / 480;
    public static final float baseScale = Gdx.graphics.getHeight() / 800f;
    public static float uiScale = Gdx.graphics.getHeight() / 800f;
    public static float zoom = 1f;

    public static float centerX = screenWidth / 2;
    public static float centerY = screenHeight / 2;

    public static float zoomFactor = 1.2f;
}
