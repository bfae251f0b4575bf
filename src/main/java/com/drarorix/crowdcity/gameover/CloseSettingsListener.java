/*
 * Close button handler of SettingsDialog. After the button sound it writes the dialog's saveData
 * under the "save" key through LoadingScreen.game and asks ScreenManager to hide SettingsDialog.
 * It then calls showInterstitial only when LoadingScreen.resources has been set.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.client.launcher.LoadingScreen;
import com.core.Audio;
import com.ui.base.ScreenManager;

class CloseSettingsListener extends ClickListener {

    final SettingsDialog dialog;

    CloseSettingsListener(final SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(final InputEvent event,
                        final float x,
                        final float y) {
        super.clicked(event, x, y);
        Audio.playButtonSound();
        LoadingScreen.game.save("save", dialog.saveData);
        ScreenManager.getInstance().hide(SettingsDialog.class);
        if(LoadingScreen.resources != null) {
            LoadingScreen.resources.showInterstitial();
        }
    }
}
