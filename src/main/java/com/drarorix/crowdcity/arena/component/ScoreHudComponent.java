/*
 * Builds one score badge per entity: a skinned table with a hidden icon, plus a centered label
 * reading 0. The table goes onto the given stage and the label onto GameConfig.root, so they have
 * different parents and are positioned separately. Both start hidden.
 */
package com.drarorix.crowdcity.arena.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.core.ScreenMetrics;
import com.ui.label.ShaderLabel;
import com.drarorix.crowdcity.util.GameConfig;

public class ScoreHudComponent implements Component {

    public Table scoreTable;
    public Image icon;
    public ShaderLabel label;
    /**
     * highlighted and score are not set here, so score starts at 0, matching the label text.
     */
    public boolean highlighted;
    public int score;

    public ScoreHudComponent(Skin skin, Stage stage) {
        scoreTable = new Table(skin);
        // Sizes are base pixel values times ScreenMetrics.baseScale, so the 47 by 43 badge grows
        // with the screen scale.
        scoreTable.setSize(47f * ScreenMetrics.baseScale, 43f * ScreenMetrics.baseScale);
        scoreTable.setBackground("player_score");
        
        icon = new Image(skin, "icon_scull");
        // Negative padding pulls the icon up and to the left, outside its cell.
        scoreTable.add(icon).size(24f * ScreenMetrics.baseScale).padLeft(-72f * ScreenMetrics.baseScale).padTop(-16f * ScreenMetrics.baseScale);
        icon.setVisible(false);
        label = new ShaderLabel("0", skin, "default");
        label.setSize(47f * ScreenMetrics.baseScale, 43f * ScreenMetrics.baseScale);
        // The unequal x and y scales stretch the text about 1.2 times taller than wide.
        label.setFontScale(0.19f * ScreenMetrics.baseScale, 0.23f * ScreenMetrics.baseScale);
        label.setAlignment(Align.center);
        
        stage.addActor(scoreTable);
        GameConfig.root.addActor(label);
        scoreTable.setPosition(0f, 0f);
        scoreTable.setVisible(false);
        label.setVisible(false);
    }
}
