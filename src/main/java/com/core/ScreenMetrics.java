package com.core;

import com.badlogic.gdx.g;

/**
 * Values are read once at class initialization. Assets.load later overwrites scale, uiScale and
 * zoom.
 */
public class ScreenMetrics {
    public static final float screenWidth = g.b.d();
    public static final float screenHeight = g.b.e();

    public static float scale = g.b.d() / 480;
    public static final float baseScale = g.b.e() / 800f;
    public static float uiScale = g.b.e() / 800f;
    public static float zoom = 1f;

    public static float centerX = screenWidth / 2;
    public static float centerY = screenHeight / 2;

    public static float zoomFactor = 1.2f;
}
