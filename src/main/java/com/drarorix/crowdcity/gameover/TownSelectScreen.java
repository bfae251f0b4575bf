/*
 * Shows the town picker: a dialog with a horizontally scrolling row of one button per
 * GameConfig.MAP_NAMES entry, a checkmark over the selected town, and CLOSE and APPLY buttons over
 * a dimming backdrop. show() builds everything transparent and above the screen. handleEvent()
 * must then receive the SaveData, which seeds selectedIndex and disables APPLY. hide() drops the
 * dialog into view with the checkmark and scroll set to selectedIndex. refresh() lifts it back out
 * and fades the backdrop before HidePanelRunnable runs. The dialog's start height and both
 * animations share the same screenHeight / 1.25 offset.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.core.ScreenMetrics;
import com.ui.base.BaseScreen;
import com.game.client.ui.buttons.ShaderImageButton;
import com.game.client.ui.buttons.ShaderTextButton;
import com.ui.gradient.GradientTable;
import com.ui.label.ShaderLabel;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.util.GameConfig;
import com.drarorix.crowdcity.util.Palette;

public class TownSelectScreen extends BaseScreen {

    /**
     * Width of one town cell, 208 units, which positionCheckmark() uses to step between cells.
     */
    float cellWidth;
    /**
     * Negative left pad that pulls the checkmark's cell back over the town cell before it.
     */
    float checkPadLeft;
    GradientTable dialog;
    Image backdrop;
    private Table townList;
    private ScrollPane scrollPane;
    ShaderImageButton checkmark;
    ShaderTextButton applyButton;
    SaveData saveData;
    /**
     * Index into GameConfig.MAP_NAMES; seeded from the save's mapIndex and read by hide() to place
     * the checkmark and scroll the list.
     */
    int selectedIndex = 0;

    @Override
    public void handleEvent(Object... objects) {
        // objects[0] must be a SaveData, which TownsClickListener passes; applyButton is used
        // below, so show() must have run first.
        this.saveData = (SaveData) objects[0];
        selectedIndex = saveData.mapIndex;
        // A pick left by an earlier CLOSE is gone, so APPLY starts disabled again.
        applyButton.setDisabled(true);
        applyButton.setColor(Palette.BUTTON_DISABLED);
    }

    @Override
    public void show() {
        buildLayout();
    }


    private void buildLayout() {

        dialog = new GradientTable( skin, Palette.PALETTE_1, Palette.PALETTE_2, Palette.PALETTE_3, Palette.PALETTE_4, true );
        dialog.setSize( 370* ScreenMetrics.baseScale, 536* ScreenMetrics.baseScale );
        // Starts the dialog screenHeight / 1.25 + 30 units above centre, and hide() lowers it by
        // screenHeight / 1.25; for example, screenHeight 800 at baseScale 1 starts it 670 above
        // centre and ends it 30 above.
        dialog.setPosition(ScreenMetrics.centerX - dialog.getWidth() / 2f,
                ScreenMetrics.centerY - dialog.getHeight() / 2f + ScreenMetrics.screenHeight / 1.25f + 30* ScreenMetrics.baseScale);
        dialog.setBackground("menu_dialog");
        dialog.setColor( Color.ORANGE );
        dialog.pad( 0 );
        ShaderLabel townsTitleLabel = new ShaderLabel("TOWNS", skin, "title");
        townsTitleLabel.setAlignment(Align.top );
        // At font scale 1 and font size 60, this gives y 2 and x 2.0024.
        townsTitleLabel.setFontScale( townsTitleLabel.getStyle().font.getData().scaleX * 120f * 1.0012f / townsTitleLabel.getFontSize(),
                townsTitleLabel.getStyle().font.getData().scaleY * 120f / townsTitleLabel.getFontSize() );
        dialog.add( townsTitleLabel).expandX().fillX().top().padTop( 36* ScreenMetrics.baseScale ).padLeft( 42 *  ScreenMetrics.baseScale );
        ShaderImageButton closeButton = new ShaderImageButton( skin, "close", true );
        closeButton.setColor( Palette.PALETTE_6);
        closeButton.setPressScale( .95f );
        closeButton.addListener( new CloseClickListener( this));
        // Negative right and top pads make the close button overhang the dialog's top-right
        // corner.
        dialog.add( closeButton ).size( 62* ScreenMetrics.baseScale, 62* ScreenMetrics.baseScale ).top().right().padRight( -16* ScreenMetrics.baseScale ).padTop( -20* ScreenMetrics.baseScale );

        dialog.row();
        townList = new Table();
        townList.left().top();

        scrollPane = new ScrollPane(townList );
        scrollPane.setSmoothScrolling( true );
        scrollPane.setOverscroll( true, false );
        // Only x scrolling is enabled, and overscroll is x only, with distance 212 and speeds from
        // 250 to 800.
        scrollPane.setScrollingDisabled( false, true );
        scrollPane.setupOverscroll( 212f, 250f, 800 );
        // colspan(2) makes the list span both the title column and the close-button column above
        // it.
        dialog.add( scrollPane ).colspan( 2 ).expand().fill().top().padRight( 5 * ScreenMetrics.baseScale).size(328 * ScreenMetrics.baseScale,262 * ScreenMetrics.baseScale ).padTop( 38* ScreenMetrics.baseScale  );

        cellWidth = 208*ScreenMetrics.baseScale;
        for ( int i = 0; i< GameConfig.MAP_NAMES.length; i++ ) {

            // Town drawables are numbered from 1, so index i uses button_town_(i + 1), while its
            // listener gets the 0-based i.
            ShaderImageButton townButton = new ShaderImageButton( skin, "button_town_" + (i+1), true);
            townButton.setColor(  Palette.PALETTE_9 );
            townButton.setPressScale( .95f );
            townButton.getImage().setScaling( Scaling.fit);
            townButton.getImage().setSize( 256 * ScreenMetrics.baseScale, 330* ScreenMetrics.baseScale );
            townButton.getImageCell().size( 172 * ScreenMetrics.baseScale,  172* ScreenMetrics.baseScale );

            ShaderLabel label = new ShaderLabel( GameConfig.MAP_NAMES[i], skin,"default" );
            label.setAlignment( Align.center );
            label.setFontScale( label.getStyle().font.getData().scaleX * 90f * .7661f / label.getFontSize(),
                    label.getStyle().font.getData().scaleY * 90f / label.getFontSize() );
            // The name goes on a new row under the image inside the button's own table.
            townButton.getImageCell().getTable().row();
            townButton.getImageCell().getTable().add(label).padTop( 8f* ScreenMetrics.baseScale );
            townButton.addListener( new ItemSelectListener( this, i ) );

            // Each cell has 4 units of padding on every side, so cells begin cellWidth + 8 units
            // apart.
            townList.add(townButton).size( cellWidth,250 * ScreenMetrics.baseScale ).left().top().pad( 4 * ScreenMetrics.baseScale );
        }

        checkmark = new ShaderImageButton( skin, "button_checkmark" );
        checkmark.setColor( Palette.PALETTE_10 );
        // Touches pass through the checkmark to the town button under it.
        checkmark.setTouchable( Touchable.disabled );
        checkmark.setPressScale(.95f);
        // A pad of -(cellWidth + 4) puts the checkmark's start at the last town button's start, so
        // it overlays that button instead of adding space after the row.
        checkPadLeft = -4f* ScreenMetrics.baseScale - cellWidth;
        townList.add( checkmark ).size( 212 * ScreenMetrics.baseScale,254 * ScreenMetrics.baseScale ).left().top().padLeft(checkPadLeft).padTop( 2 *  ScreenMetrics.baseScale );

        dialog.row();

        applyButton = new ShaderTextButton( "APPLY", skin, "play" );
        applyButton.setColor( Palette.PALETTE_15);
        applyButton.setPressScale(.95f);
        applyButton.getLabel().setFontScale( applyButton.getLabel().getStyle().font.getData().scaleX * 94f / applyButton.getLabel().getFontSize(),
                applyButton.getLabel().getStyle().font.getData().scaleY * 94f / applyButton.getLabel().getFontSize() );
        applyButton.setDisabled( true );
        applyButton.addListener( new PlayButtonListener(this ) );
        dialog.add(applyButton).size( 190 * ScreenMetrics.baseScale,80f * ScreenMetrics.baseScale).colspan( 2 ).expand().fill().bottom().padBottom( 46 *  ScreenMetrics.baseScale);


        Image background = new Image( skin.getDrawable("white"));
        background.setSize( ScreenMetrics.screenWidth, ScreenMetrics.screenHeight );
        background.setColor( skin.getColor("DIALOG_BACKGROUND") );
        // Keeps DIALOG_BACKGROUND's RGB but sets alpha to 0, so the backdrop is invisible until
        // hide() fades it to 0.6.
        background.setColor( background.getColor().r,background.getColor().g, background.getColor().b, 0f );
        backdrop = background;

        // The backdrop is added before the dialog so it is drawn behind it.
        addActor( backdrop );
        addActor(dialog);
        // Both stay untouchable until hide() enables them.
        dialog.setTouchable( Touchable.disabled );
        backdrop.setTouchable( Touchable.disabled );

        hideBackdrop();
    }

    void positionCheckmark( int index ) {
        // Cells repeat every cellWidth + 8; at baseScale 1, index 2 gives 216 * 2 + 2 = 434, so
        // the 212-wide checkmark overhangs the 208-wide button by 2 units on each side.
        float nextCellX = 8f *ScreenMetrics.baseScale + cellWidth;
        checkmark.setX( ( nextCellX ) * index  +2* ScreenMetrics.baseScale );
    }

    @Override
    public void hide() {

        setVisible( true );
        dialog.setTouchable( Touchable.enabled );
        positionCheckmark(selectedIndex);
        // Divides by the last index; with 5 towns, index 2 scrolls to 0.5, the first town to 0 and
        // the last to 1.
        scrollPane.setScrollPercentX( selectedIndex / (GameConfig.MAP_NAMES.length - 1f) );
        Interpolation interpolation = new Interpolation.SwingOut(.6f);

        // The dialog fades in over 0.5 s while it drops for 1 s with SwingOut(0.6).
        dialog.addAction( Actions.sequence( Actions.alpha( 0 ),
                Actions.parallel(  Actions.alpha( 1F, .5f )
                        ,Actions.moveBy( 0, -ScreenMetrics.screenHeight / 1.25f,1f, interpolation ) )));

        backdrop.addAction( Actions.sequence( Actions.alpha( 0 ),
                Actions.parallel( Actions.alpha( .6f, .5f ))));

        // Enabling the backdrop lets it take touches that land outside the dialog.
        backdrop.setTouchable( Touchable.enabled );
    }


    @Override
    public void refresh() {

        // The dialog is disabled before it animates, so its buttons cannot be clicked during the
        // exit.
        dialog.setTouchable( Touchable.disabled );
        Interpolation interpolation = new Interpolation.SwingOut(.6f);

        // Fades out over 0.7 s while it rises by exactly the distance hide() lowered it.
        dialog.addAction( Actions.sequence( Actions.alpha( 1 ), Actions.parallel( Actions.alpha( 0f, .7f )
                ,Actions.moveBy( 0, ScreenMetrics.screenHeight / 1.25f, 1f, interpolation ))
                   ));

        // HidePanelRunnable runs only after the backdrop has faded from 0.6 to 0.
        backdrop.addAction(Actions.sequence(
                Actions.alpha( .6f ),
                Actions.parallel(Actions.alpha( 0, .5f )),
                Actions.run( new HidePanelRunnable( this ) )
        ));

    }

    /**
     * The zero-duration fade finishes on the backdrop's next act, so HidePanelAndGroupRunnable
     * runs then and not during this call.
     */
    public void hideBackdrop() {
        backdrop.addAction(Actions.sequence(
                Actions.alpha( 0, 0 ),
                Actions.run( new HidePanelAndGroupRunnable( this ) )
        ));
    }
}
