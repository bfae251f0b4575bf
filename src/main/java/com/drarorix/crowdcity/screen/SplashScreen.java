/*
 * Loading screen: it shows a logo on a gradient background and a bar whose fill eases toward the
 * asset manager's progress. Once the asset manager reports loading complete, the bar has caught up
 * and Assets.instance.ready is set, it switches to the game screen. The ad banner stays hidden
 * meanwhile.
 */
package com.drarorix.crowdcity.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.client.launcher.LoadingScreen;
import com.game.client.screens.BaseScreen;
import com.game.client.screens.ScreenNavigator;
import com.ui.gradient.GradientTable;
import com.core.Assets;
import com.core.ScreenMetrics;
import com.drarorix.crowdcity.util.Palette;

public class SplashScreen extends BaseScreen {
    private ShapeRenderer shapeRenderer;
    private float fadeProgress;

    @Override
    protected void onShow() {
        fadeProgress = 0;
        // A later show releases the renderer of the one before.
        if (shapeRenderer != null) {
            shapeRenderer.dispose();
        }
        shapeRenderer = new ShapeRenderer();
        setBackground(Color.BLACK);
    }

    @Override
    protected void onUpdate(float dt) {
        // Moves 10% of the remaining gap each frame: with progress at 1.0 the fill goes 0, 0.1,
        // 0.19, 0.271, and so on. The speed therefore depends on the frame rate.
        fadeProgress = MathUtils.lerp(fadeProgress, Assets.instance.assets.getProgress(), 0.1f);
        // The fill only approaches the progress value and never quite reaches it, so a 0.001
        // tolerance lets the switch happen.
        if (Assets.instance.assets.update() && fadeProgress >= Assets.instance.assets.getProgress() - 0.001f && Assets.instance.ready) {
            ScreenNavigator.getInstance().show(ScreenNavigator.ScreenType.GAME);
        }
        if (LoadingScreen.resources != null) {
            LoadingScreen.resources.setBannerVisible(false);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        shapeRenderer.dispose();
    }

    @Override
    public void build() {
        GradientTable rootTable = new GradientTable(skin, Palette.PALETTE_1, Palette.PALETTE_2, Palette.PALETTE_3, Palette.PALETTE_4, true);
        rootTable.setBackground("white");
        rootTable.pad(0);
        rootTable.setFillParent(true);
        rootTable.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);

        Image logo = new Image(skin, "logo");
        // Logo size and bottom padding scale with ScreenMetrics.baseScale: 310×110 units at scale
        // 1.
        rootTable.add(logo).size(310 * ScreenMetrics.baseScale, 110 * ScreenMetrics.baseScale).expand().padBottom(70 * ScreenMetrics.baseScale);

        addActor(rootTable);
    }

    @Override
    public void render(float dt) {
        super.render(dt);
        // Loading bar: black track with the white progress on top
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(Color.BLACK);
            // Bar height is screenWidth × 15 / 480, so a 1080-wide screen gets a bar 33.75 tall,
            // placed at 15% of the screen height.
            shapeRenderer.rect(0, ScreenMetrics.screenHeight * 0.15f, ScreenMetrics.screenWidth, ScreenMetrics.screenWidth * 15.0f / 480.0f);
                shapeRenderer.setColor(Color.WHITE);
                // The white fill covers fadeProgress of the width, from 0 to the full screen.
                shapeRenderer.rect(0, ScreenMetrics.screenHeight * 0.15f, ScreenMetrics.screenWidth * fadeProgress, ScreenMetrics.screenWidth * 15.0f / 480.0f);
        shapeRenderer.end();
    }
}
