/*
 * Settings screen with sound and music switches over a dimming backdrop. show builds the widgets
 * and leaves the screen invisible; handleEvent then takes a SaveData whose soundEnabled and
 * musicEnabled flags set the switches and which the toggle listeners change. hide makes the screen
 * visible and slides the panel down from above into the centre while the backdrop fades in.
 * refresh plays the reverse, and HideSettingsTask hides everything when the backdrop fade ends.
 * The close button's CloseSettingsListener saves saveData and asks ScreenManager to hide this
 * screen.
 */
package com.drarorix.crowdcity.gameover;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.core.ScreenMetrics;
import com.ui.base.BaseScreen;
import com.game.client.ui.buttons.ShaderImageButton;
import com.ui.gradient.GradientTable;
import com.ui.label.ShaderLabel;
import com.ui.button.SlidingImageButton;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.util.Palette;

public class SettingsDialog extends BaseScreen {


    /**
     * Panel holding the title, close button and both switch rows; it takes touches only after
     * EnableDialogTask runs at the end of the entry animation.
     */
    GradientTable dialog;

    /**
     * Full-screen image tinted with the skin's DIALOG_BACKGROUND colour; its alpha moves between 0
     * and 0.6 during the animations.
     */
    Image background;

    SlidingImageButton soundBox;

    SlidingImageButton musicBox;


    /**
     * Set by handleEvent; the toggle listeners flip its flags and CloseSettingsListener saves it,
     * so it must be set before any of them run.
     */
    SaveData saveData;

    @Override
    public void handleEvent(final Object... objects) {
        // soundBox and musicBox exist only after buildUi, so show must have run before this call
        // or setChecked throws a NullPointerException.
        saveData = (SaveData)objects[0];
        soundBox.setChecked(saveData.soundEnabled);
        musicBox.setChecked(saveData.musicEnabled);
    }


    @Override
    public void show() {
        buildUi();
    }

    private void buildUi() {
        dialog = new GradientTable(skin,
                Palette.PALETTE_1,
                Palette.PALETTE_2,
                Palette.PALETTE_3,
                Palette.PALETTE_4, true);

        // Sizes scale with ScreenMetrics.baseScale. The start position is the centre raised by
        // screenHeight / 1.4, e.g. 1000 units above centre on a 1400-unit-high screen; hide resets
        // to this place and animates from it.
        dialog.setSize(334 * ScreenMetrics.baseScale, 328 * ScreenMetrics.baseScale);
        dialog.setPosition(ScreenMetrics.centerX - dialog.getWidth() / 2,
                ScreenMetrics.centerY - dialog.getHeight() / 2 + ScreenMetrics.screenHeight / 1.4F);
        dialog.setBackground("menu_dialog");
        dialog.pad(0);

        /**
         * Header
         */
        final ShaderLabel settingsLabel = new ShaderLabel("SETTINGS", skin, "title");
        settingsLabel.setAlignment(Align.top);
        // Rescales the font to a size of 120: with a base scale of 1 and a font size of 60 it
        // becomes 2.0024 by 2, the x factor widened slightly by 1.0012.
        settingsLabel.setFontScale(settingsLabel.getStyle().font.getData().scaleX * 120 * 1.0012f / settingsLabel.getFontSize(),
                settingsLabel.getStyle().font.getData().scaleY * 120 / settingsLabel.getFontSize());

        dialog.add(settingsLabel).expand().fill().top()
                .padTop(36 * ScreenMetrics.baseScale)
                .padLeft(42 * ScreenMetrics.baseScale);

        ShaderImageButton closeButton = new ShaderImageButton(skin, "close", true);
        closeButton.setColor(Palette.PALETTE_6);
        closeButton.setPressScale(0.95f);
        closeButton.addListener(new CloseSettingsListener(this));
        // Negative top and right padding pushes the close button out past the panel's corner.
        dialog.add(closeButton).size(62 * ScreenMetrics.baseScale, 62 * ScreenMetrics.baseScale)
                .top()
                .right()
                .padRight(-20f * ScreenMetrics.baseScale)
                .padTop(-20f * ScreenMetrics.baseScale);

        dialog.row();

        // Build option table
        Table opt1 = new Table();
        opt1.pad(0);

        // Sound toggle
        soundBox = new SlidingImageButton(skin, "checkBox");
        soundBox.shiftImage(15.4f * ScreenMetrics.baseScale, -3f * ScreenMetrics.baseScale);
        soundBox.setSlideDistance(33f);
        // Both switches start on; handleEvent overwrites them with the saved flags.
        soundBox.setChecked(true);
        soundBox.addListener(new SoundToggleListener(this));
        opt1.add(soundBox)
                .size(soundBox.getWidth(), soundBox.getHeight())
                .expand()
                .fill()
                .right()
                .padRight(15 * ScreenMetrics.baseScale)
                .width(60f * ScreenMetrics.baseScale);

        // Sound label
        ShaderLabel opt1Label = new ShaderLabel("Sound", skin, "default");
        opt1Label.setAlignment(Align.left);
        // Same formula at size 97 with the width narrowed to about 77 %: a base scale of 1 and a
        // font size of 97 give 0.7661 by 1.
        opt1Label.setFontScale(opt1Label.getStyle().font.getData().scaleX * 97 * 0.7661f / opt1Label.getFontSize(),
                opt1Label.getStyle().font.getData().scaleY * 97 / opt1Label.getFontSize());


        opt1.add(opt1Label).left()
                .padLeft(10 * ScreenMetrics.baseScale)
                .expand()
                .fill()
                .width(80 * ScreenMetrics.baseScale);

        dialog.add(opt1).size(184 * ScreenMetrics.baseScale, 49 * ScreenMetrics.baseScale).padBottom(16 * ScreenMetrics.baseScale);
        dialog.row();

        // Build option table
        Table opt2 = new Table();
        opt2.pad(0);

        // Music toggle
        musicBox = new SlidingImageButton(skin, "checkBox");
        musicBox.shiftImage(15.4f * ScreenMetrics.baseScale, -3f * ScreenMetrics.baseScale);
        musicBox.setSlideDistance(33f);
        musicBox.setChecked(true);
        musicBox.addListener(new MusicToggleListener(this));
        opt2.add(musicBox)
                .size(musicBox.getWidth(), musicBox.getHeight())
                .expand()
                .fill()
                .right()
                .padRight(15 * ScreenMetrics.baseScale)
                .width(60f * ScreenMetrics.baseScale);

        // Music label
        ShaderLabel opt2Label = new ShaderLabel("Music", skin, "default");
        opt2Label.setAlignment(Align.left);
        // The same scale as the Sound label.
        opt2Label.setFontScale(opt2Label.getStyle().font.getData().scaleX * 97 * 0.766f / opt2Label.getFontSize(),
                opt2Label.getStyle().font.getData().scaleY * 97 / opt2Label.getFontSize());


        opt2.add(opt2Label).left()
                .padLeft(10 * ScreenMetrics.baseScale)
                .expand()
                .fill()
                .width(80 * ScreenMetrics.baseScale);

        // Larger bottom padding than the first row leaves space below the Music row.
        dialog.add(opt2).size(177 * ScreenMetrics.baseScale, 49 * ScreenMetrics.baseScale).padBottom(76 * ScreenMetrics.baseScale);

        background = new Image(skin.getDrawable("white"));
        background.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
        background.setColor(skin.getColor("DIALOG_BACKGROUND"));
        // Keeps the skin colour but zeroes alpha, so the backdrop is invisible until hide fades it
        // in.
        background.setColor(background.getColor().r, background.getColor().g, background.getColor().b, 0);
        // Neither actor takes touches until hide enables the backdrop and EnableDialogTask enables
        // the panel.
        dialog.setTouchable(Touchable.disabled);
        background.setTouchable(Touchable.disabled);
        // The backdrop is added first so it is drawn under the panel.
        addActor(background);
        addActor(dialog);
        // The whole screen stays hidden until hide runs.
        setVisible(false);
    }


    @Override
    public void hide() {
        // Entry animation. Visibility, the reset start position and backdrop touch come first, so
        // a repeat call starts from the same raised place.
        setVisible(true);

        dialog.setPosition(ScreenMetrics.centerX - dialog.getWidth() / 2,
                ScreenMetrics.centerY - dialog.getHeight() / 2 + ScreenMetrics.screenHeight / 1.4F);
        background.setTouchable(Touchable.enabled);

        // SwingOut with 0.6 overshoots slightly before settling at the centre.
        com.badlogic.gdx.math.Interpolation.SwingOut interpMoveUp = new com.badlogic.gdx.math.Interpolation.SwingOut(0.6f);

        // Alpha jumps to 0, then fades to 1 in 0.5 s while the panel moves to the centre over 1 s;
        // EnableDialogTask runs only once both finish.
        dialog.addAction(sequence(
                alpha(0),
                parallel(
                        alpha(1, 0.5f),
                        moveTo(ScreenMetrics.centerX - dialog.getWidth() / 2,
                                ScreenMetrics.centerY - dialog.getHeight() / 2,
                                1f, interpMoveUp)),
                run(new EnableDialogTask(this))));

        // The backdrop fades from 0 to 0.6 in 0.5 s; its touch was enabled above, so it takes
        // touches outside the panel from the start.
        background.addAction(sequence(
                alpha(0),
                parallel(
                        alpha(0.6f, 0.5f))));
    }

    @Override
    public void refresh() {
        // Exit animation: the panel stops taking touches first, so a tap during the slide-out does
        // nothing.
        dialog.setTouchable(Touchable.disabled);

        com.badlogic.gdx.math.Interpolation.SwingOut interpMoveUp = new com.badlogic.gdx.math.Interpolation.SwingOut(0.6f);

        // Fades from 1 to 0 in 0.7 s while returning over 1 s to the raised start place.
        dialog.addAction(sequence(
                alpha(1),
                parallel(
                        alpha(0, 0.7f),
                        moveTo(ScreenMetrics.centerX - dialog.getWidth() / 2,
                                ScreenMetrics.centerY - dialog.getHeight() / 2 + ScreenMetrics.screenHeight / 1.4F,
                                1f, interpMoveUp))));

        // HideSettingsTask runs once the 0.5 s backdrop fade ends, before the 1 s slide has
        // finished, turning backdrop touch off and hiding the screen.
        background.addAction(sequence(
                alpha(0.6f),
                parallel(
                        alpha(0, 0.5f)),
                run(new HideSettingsTask(this))));
    }
}
