package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.client.launcher.LoadingScreen;
import com.core.Audio;
import com.game.client.screens.ScreenNavigator;
import com.ui.base.ScreenManager;
import com.drarorix.crowdcity.screen.GameScreen;

/**
 * Close button of SkinsDialog. It stores the name and chosen skin, saves them, and updates the
 * game screen's colours before hiding.
 */
class SaveSkinsListener extends ClickListener {

    final SkinsDialog skinsDialog;

    SaveSkinsListener(final SkinsDialog skinsDialog) {
        this.skinsDialog = skinsDialog;
    }

    @Override
    public void clicked(final InputEvent event,
                        final float x,
                        final float y) {
        super.clicked(event, x, y);
        Audio.playButtonSound();
        // Text is taken as typed, within the field's 9-character limit.
        skinsDialog.saveData.playerName = skinsDialog.nameField.getText();
        skinsDialog.saveData.skinIndex = skinsDialog.selectedSkin;
        // Same "save" key as CloseSettingsListener. It is written before the game screen's
        // pickPlayerColor and assignColors run.
        LoadingScreen.game.save("save", skinsDialog.saveData);
        ScreenNavigator.getInstance().getScreen(GameScreen.class).pickPlayerColor();
        ScreenNavigator.getInstance().getScreen(GameScreen.class).assignColors();
        ScreenManager.getInstance().hide(SkinsDialog.class);
        if(LoadingScreen.resources != null) {
            LoadingScreen.resources.showInterstitial();
        }
    }
}
