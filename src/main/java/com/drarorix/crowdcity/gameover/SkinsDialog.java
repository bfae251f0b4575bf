/*
 * Skin picker with a name field and a sideways-scrolling grid of colour buttons. show builds
 * everything and ends with resetBackground; handleEvent then fills the name field and selectedSkin
 * from a SaveData. hide makes the screen visible, puts the checkmark over selectedSkin, scrolls to
 * its column and slides the panel down by screenHeight / 1.22 while the backdrop fades in. refresh
 * slides the panel back up the same distance and fades it out. The close button's
 * SaveSkinsListener copies the name and selectedSkin into saveData, saves it and hides this
 * screen.
 */
package com.drarorix.crowdcity.gameover;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.core.ScreenMetrics;
import com.ui.base.BaseScreen;
import com.game.client.ui.buttons.ShaderImageButton;
import com.ui.gradient.GradientTable;
import com.ui.label.ShaderLabel;
import com.ui.label.ShaderTextField;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.util.GameConfig;
import com.drarorix.crowdcity.util.Palette;

public class SkinsDialog extends BaseScreen {

    /**
     * skinSize is the side of each grid cell; checkmarkOffset is the negative left pad that pulls
     * the checkmark back over the cell before it.
     */
    float skinSize;
    float checkmarkOffset;

    Table dialog;
    Image background;

    private Table skinGrid;

    private ScrollPane skinScroll;

    ShaderImageButton checkmark;

    ShaderTextField nameField;

    SaveData saveData;

    /**
     * Index of the chosen skin button; moveCheckmark and the scroll position in hide both read it.
     */
    int selectedSkin = 0;

    @Override
    public void handleEvent(final Object... objects) {
        // nameField exists only after buildUi, so show must run first; saveData is kept for
        // SaveSkinsListener.
        saveData = (SaveData)objects[0];
        nameField.setText(saveData.playerName);
        selectedSkin = saveData.skinIndex;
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

        dialog.setSize(378 * ScreenMetrics.baseScale, 470 * ScreenMetrics.baseScale);
        // Starts screenHeight / 1.22 above centre; hide and refresh move the panel relative to
        // this place.
        dialog.setPosition(ScreenMetrics.centerX - dialog.getWidth() / 2,
                ScreenMetrics.centerY - dialog.getHeight() / 2 + ScreenMetrics.screenHeight / 1.22F);
        dialog.setBackground("menu_dialog");
        dialog.pad(0);

        /**
         * Header
         */
        final ShaderLabel titleLabel = new ShaderLabel("SKINS", skin, "title");
        titleLabel.setAlignment(Align.top);
        titleLabel.setFontScale(titleLabel.getStyle().font.getData().scaleX * 120 * 1.0012f / titleLabel.getFontSize(),
                titleLabel.getStyle().font.getData().scaleY * 120 / titleLabel.getFontSize());

        dialog.add(titleLabel).expandX().fillX().top()
                .padTop(36 * ScreenMetrics.baseScale)
                .padLeft(42 * ScreenMetrics.baseScale);

        ShaderImageButton closeButton = new ShaderImageButton(skin, "close", true);
        closeButton.setColor(Palette.PALETTE_6);
        closeButton.setPressScale(0.95f);
        closeButton.addListener(new SaveSkinsListener(this));
        dialog.add(closeButton).size(62 * ScreenMetrics.baseScale, 62 * ScreenMetrics.baseScale)
                .top()
                .right()
                .padRight(-12f * ScreenMetrics.baseScale)
                .padTop(-20f * ScreenMetrics.baseScale);

        dialog.row();

        // Build option table
        Table nameTable = new Table();
        nameTable.pad(0);

        // Name
        ShaderLabel nameLabel = new ShaderLabel("Name: ", skin, "default");
        nameLabel.setAlignment(Align.left);
        nameTable.add(nameLabel)
                .left()
                .padLeft(20 * ScreenMetrics.baseScale);

        nameField = new ShaderTextField("Your name", skin, "default");
        // Names are capped at 9 characters; SaveSkinsListener stores the text as it stands.
        nameField.setMaxLength(9);
        nameField.getStyle().cursor.setMinWidth(0.1f * ScreenMetrics.baseScale);
        nameTable.add(nameField)
                .padRight(-24f * ScreenMetrics.baseScale)
                .size(200 * ScreenMetrics.baseScale,
                50 * ScreenMetrics.baseScale)
                .left()
                .padLeft(5 * ScreenMetrics.baseScale);
        dialog.add(nameTable)
                .padTop(36 * ScreenMetrics.baseScale)
                .top()
                .expand()
                .fill();

        dialog.row();

        skinGrid = new Table();
        skinGrid.left().top();
        skinScroll = new ScrollPane(skinGrid);
        skinScroll.setSmoothScrolling(true);
        // Overscroll and scrolling are on for x only, so the grid scrolls sideways; 200, 250 and
        // 800 are the overscroll distance, minimum speed and maximum speed.
        skinScroll.setOverscroll(true, false);
        skinScroll.setScrollingDisabled(false, true);
        skinScroll.setupOverscroll(200, 250, 800f);
        dialog.add(skinScroll)
                .colspan(2)
                .expand()
                .fill()
                .bottom()
                .padRight(4f * ScreenMetrics.baseScale)
                .size(338 * ScreenMetrics.baseScale, 220 * ScreenMetrics.baseScale)
                .padBottom(40.0f * ScreenMetrics.baseScale);

        skinSize = 100 * ScreenMetrics.baseScale;
        // One button per colorByPlayer entry except the last, each passing its index to
        // OptionClickListener.
        for(int i = 0; i < GameConfig.colorByPlayer.size() - 1; i++) {
            ShaderImageButton skinButton;
            // Index 11 uses the "random_skin" style instead of a tinted swatch.
            if(i == 11) {
                skinButton = new ShaderImageButton(skin, "random_skin", true);
                skinButton.setColor(Palette.PALETTE_9);
            } else {
                skinButton = new ShaderImageButton(skin, "skin", true);
                skinButton.setColor(Palette.PALETTE_9);

                // Set color
                skinButton.getImage().setColor(GameConfig.colorByPlayer.get(i));
            }
            skinButton.setPressScale(0.95f);
            skinButton.addListener(new OptionClickListener(this, i));
            skinGrid.add(skinButton)
                    .size(skinSize)
                    .left()
                    .top()
                    .pad(4 * ScreenMetrics.baseScale);

            // Breaks the row after index 5, so indexes 0 to 5 form the top row and index 6 onward
            // the bottom row.
            if(i == 5) {
                skinGrid.row();
            }
        }

        checkmark = new ShaderImageButton(skin, "button_checkmark");
        checkmark.setColor(Palette.PALETTE_11);
        // Disabled so taps on it fall through to the skin button underneath.
        checkmark.setTouchable(Touchable.disabled);
        checkmark.setPressScale(0.95f);
        // A left pad of minus skinSize minus 4 lays the checkmark over the preceding cell instead
        // of giving it a space of its own.
        checkmarkOffset = -4f * ScreenMetrics.baseScale - skinSize;
        skinGrid.add(checkmark)
                .size(102 * ScreenMetrics.baseScale)
                .left()
                .top()
                .padLeft(checkmarkOffset)
                .padTop(2.0f * ScreenMetrics.baseScale);

        background = new Image(skin.getDrawable("white"));
        background.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
        background.setColor(skin.getColor("DIALOG_BACKGROUND"));
        background.setColor(background.getColor().r, background.getColor().g, background.getColor().b, 0);
        addActor(background);
        addActor(dialog);
        dialog.setTouchable(Touchable.disabled);
        background.setTouchable(Touchable.disabled);
        // Sets the backdrop alpha to 0 at once and then runs HideDialogTask.
        resetBackground();
    }

    /**
     * Places the checkmark by index with a pitch of skinSize plus 8 (a 4 pad on each side). With
     * baseScale 1, index 2 gives x = 4 + 2·108 = 220 and y = 116, which is the top row.
     */
    void moveCheckmark(int value) {
        float offset = skinSize + 8 * ScreenMetrics.baseScale;
        if(value < 6) { // top row
            checkmark.setX(4 * ScreenMetrics.baseScale + value * offset);
            checkmark.setY(offset + 8 * ScreenMetrics.baseScale);
        } else { // bottom row
            // Equals 4 + (value − 6) · offset: index 8 gives 4 + 216 = 220 and y = 8, directly
            // under index 2.
            checkmark.setX(4 * ScreenMetrics.baseScale - offset * (6 - value));
            checkmark.setY(8 * ScreenMetrics.baseScale);
        }
    }

    @Override
    public void hide() {
        setVisible(true);

        // The panel takes touches at once, while SettingsDialog waits for its animation to end.
        dialog.setTouchable(Touchable.enabled);
        moveCheckmark(selectedSkin);
        // Scrolls by column: index 8 is column 2, giving 2 / 5 = 0.4, and columns 0 and 5 map to
        // the two ends.
        skinScroll.setScrollPercentX((selectedSkin % 6) / 5f);
        com.badlogic.gdx.math.Interpolation.SwingOut interpMoveUp = new com.badlogic.gdx.math.Interpolation.SwingOut(0.6f);

        // moveBy is relative, so this reaches the centre only from the start place; each hide has
        // to be followed by refresh before the next hide, or the offsets add up.
        dialog.addAction(sequence(
                alpha(0),
                parallel(
                        alpha(1f, 0.5f),
                        Actions.moveBy(0f, -ScreenMetrics.screenHeight / 1.22F,
                                1f, interpMoveUp))));

        background.addAction(sequence(
                alpha(0),
                parallel(
                        alpha(0.6f, 0.5f))));
        // The backdrop takes touches from the start of its fade.
        background.setTouchable(Touchable.enabled);
    }

    @Override
    public void refresh() {
        // Touches are turned off first so taps during the slide-out do nothing.
        dialog.setTouchable(Touchable.disabled);

        com.badlogic.gdx.math.Interpolation.SwingOut interpMoveUp = new com.badlogic.gdx.math.Interpolation.SwingOut(0.6f);

        // Moves back up by the same distance hide moved down, restoring the start place for the
        // next hide.
        dialog.addAction(sequence(
                alpha(1),
                parallel(
                        alpha(0, 0.7f),
                        Actions.moveBy(0f, ScreenMetrics.screenHeight / 1.22F,
                                1f, interpMoveUp))));

        // HideTask runs once the 0.5 s backdrop fade ends.
        background.addAction(sequence(
                alpha(0.6f),
                parallel(
                        alpha(0, 0.5f)),
                run(new HideTask(this))));
    }

    /**
     * Called at the end of buildUi; alpha(0, 0) takes effect at once instead of fading.
     */
    public void resetBackground() {
        background.addAction(sequence(
                alpha(0, 0),
                run(new HideDialogTask(this))));
    }
}
