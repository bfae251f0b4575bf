/*
 * Builds and animates the main menu overlay over a full-screen tinted background: a best-score
 * panel and settings button on top, the logo, and a bottom row of rate and share, PLAY, and skins
 * and towns. show() creates every widget, and setGameScreen() must come after it, because it
 * writes into a label that show() creates. It also supplies the save that the click listeners
 * read. hide() makes the menu visible and slides and fades each widget in. refresh() plays the
 * opposite animation and then hides the menu through HideMenuRunnable. Each widget's hide() offset
 * is undone by an equal and opposite refresh() offset.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.core.Audio;
import com.core.ScreenMetrics;
import com.ui.base.BaseScreen;
import com.game.client.ui.buttons.ShaderImageButton;
import com.game.client.ui.buttons.ShaderTextButton;
import com.ui.gradient.GradientTable;
import com.ui.label.ShaderLabel;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.Palette;

/**
 * Main menu overlay: shows the best score and the settings, rate, share,
 * play, skins and towns buttons.
 */
public class MainMenuScreen extends BaseScreen {

    /**
     * Widget fields are assigned by buildLayout(), so they are null until show() runs, and hide()
     * and refresh() depend on them.
     */
    ShaderTextButton playButton;
    GradientTable bestPanel;

    ShaderImageButton rateButton;
    ShaderImageButton shareButton;

    ShaderImageButton skinsButton;
    ShaderImageButton townsButton;
    ShaderImageButton settingsButton;

    Table leftButtons;
    Table rightButtons;

    Image logo;

    private Image background;

    /**
     * Assigned by setGameScreen(); the settings, skins and towns listeners read its save on each
     * click, and PlayClickListener enables its input.
     */
    GameScreen gameScreen;

    private ShaderLabel bestLabel;
    /**
     * Shared by the two PlayClickListener callbacks: clicked() sets it, and exit() starts the game
     * and clears it only when it is set, so an exit without a prior click does nothing.
     */
    boolean playPressed = false;

    /**
     * Arguments are ignored; this screen receives its data through setGameScreen() instead.
     */
    @Override
    public void handleEvent(Object... objects) {

    }

    /**
     * Throws if show() has not yet created bestLabel; the label shows save.coins as read here and
     * changes only when this method is called again.
     */
    public void setGameScreen( GameScreen gameScreen ) {
        this.gameScreen = gameScreen;
        bestLabel.setText("BEST : " + Integer.toString( gameScreen.save.coins ) );
    }

    @Override
    public void show() {
        buildLayout();

    }

    private void buildLayout() {
        // The second theme starts each time the layout is built, which is each time show() runs.
        Audio.playSecondTheme();

        // Sizing the table to the screen and offsetting it by half its size from the centre makes
        // it cover the whole screen.
        table.setSize( ScreenMetrics.screenWidth, ScreenMetrics.screenHeight );
        table.setPosition(ScreenMetrics.centerX - table.getWidth() / 2f, ScreenMetrics.centerY - table.getHeight() / 2f);
        table.pad( 0 );

        // Every size and pad is multiplied by baseScale; 77 units is both the square size of the
        // icon buttons and the height of the top row.
        float topButtonSize = 77f* ScreenMetrics.baseScale;
        Table topButtons = new Table( skin);
        topButtons.pad(0);

        bestPanel = new GradientTable( skin);

        bestPanel.setColor( Palette.PALETTE_6 );
        bestPanel.setBackground("button_default");
        // setGameScreen() overwrites this text.
        bestLabel = new ShaderLabel( "BEST : 1699", skin,"title");
        bestLabel.setColor( Color.YELLOW );

        bestLabel.setAlignment( Align.center );
        bestPanel.add( bestLabel ).expand().fill().center().padLeft( 14* ScreenMetrics.baseScale );
        // Multiplies the font's current scale by 106 / getFontSize(), with x also squeezed by
        // 0.71; for example, font scale 1 and font size 53 give x 1.42 and y 2.
        bestLabel.setFontScale( bestLabel.getStyle().font.getData().scaleX * 106f * .71f / bestLabel.getFontSize(),
                bestLabel.getStyle().font.getData().scaleY * 106f / bestLabel.getFontSize() );
        // The -18 unit left pad pushes the panel partly past the left edge, and expand() leaves
        // the settings button pushed to the right.
        topButtons.add( bestPanel ).size( 250f* ScreenMetrics.baseScale, topButtonSize ).left().expand().padLeft(-18* ScreenMetrics.baseScale);

        settingsButton = new ShaderImageButton( skin, "settings", true );
        settingsButton.setColor( Palette.PALETTE_2 );
        settingsButton.setPressScale( .95f );
        settingsButton.addListener( new SettingsClickListener( this) );
        topButtons.add(settingsButton).size(topButtonSize).right().padRight( 4* ScreenMetrics.baseScale );

        table.add(topButtons).expandX().fillX().height(topButtonSize).top().padTop( 9* ScreenMetrics.baseScale );
        table.row();

        logo = new Image( skin, "logo" );

        // The origin is centred before scaling so that the 0.85 scale shrinks the logo toward the
        // middle of its 310 by 110 unit cell and not toward a corner.
        logo.setOrigin( Align.center );
        logo.setScale(.85f);
        table.add( logo).size( 310f* ScreenMetrics.baseScale,110f* ScreenMetrics.baseScale ).top().padTop( 60* ScreenMetrics.baseScale );
        table.row();

        Table bottomButtons = new Table();

        leftButtons = new Table();
        // The left and right columns are 77 by 164 units and each stacks two icon buttons; PLAY
        // expands into the space between them.
        bottomButtons.add( leftButtons ).size( topButtonSize, 164f* ScreenMetrics.baseScale ).left();

        rateButton = new ShaderImageButton( skin, "rate", true );
        rateButton.setColor( Palette.PALETTE_2 );
        rateButton.setPressScale( .95f );
        rateButton.addListener( new RateClickListener( this) );
        leftButtons.add(rateButton).size(topButtonSize).padLeft( 8* ScreenMetrics.baseScale );
        leftButtons.row();

        shareButton = new ShaderImageButton( skin, "share", true );
        shareButton.setColor( Palette.PALETTE_2 );
        shareButton.setPressScale( .95f );
        shareButton.addListener( new ShareClickListener( this) );
        leftButtons.add( shareButton ).size(topButtonSize).padLeft( 8* ScreenMetrics.baseScale );


        playButton = new ShaderTextButton( "PLAY", skin, "play" );
        playButton.setColor( Palette.PALETTE_6 );
        playButton.setPressScale( .95f );
        playButton.addListener( new PlayClickListener( this ) );
        bottomButtons.add( playButton ).size( 223* ScreenMetrics.baseScale, 92* ScreenMetrics.baseScale ).expand().fill().center().padLeft( 4* ScreenMetrics.baseScale );

        rightButtons = new Table();
        bottomButtons.add(rightButtons).size(topButtonSize, 164* ScreenMetrics.baseScale).right();

        skinsButton = new ShaderImageButton( skin, "skins", true );
        skinsButton.setColor( Palette.PALETTE_2 );
        skinsButton.setPressScale(.95f);
        skinsButton.addListener( new SkinsClickListener( this ) );

        rightButtons.add( skinsButton).size(topButtonSize).padRight( 4* ScreenMetrics.baseScale );
        rightButtons.row();


        townsButton = new ShaderImageButton( skin, "towns", true );
        townsButton.setColor( Palette.PALETTE_2 );
        townsButton.setPressScale( .95f );
        townsButton.addListener( new TownsClickListener( this ) );
        rightButtons.add(townsButton).size(topButtonSize).padRight( 4* ScreenMetrics.baseScale );

        // The bottom row is 164 units tall and its cell is padded 124 units up from the bottom of
        // the screen.
        table.add( bottomButtons).expand().fill().height(164f* ScreenMetrics.baseScale ).bottom().padBottom( 124f* ScreenMetrics.baseScale );

        // The tint includes PLAY_BACKGROUND's own alpha, which hide() fades back up to.
        background = new Image( skin.getDrawable("white"));
        background.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
        background.setColor( skin.getColor("PLAY_BACKGROUND"));

        // Added before the table so it is drawn behind the buttons.
        addActor(background);
        addActor( table );
    }


    @Override
    public void hide() {
        // Entrance animation: each widget snaps to alpha 0, then over 0.5 s fades to 1 while it
        // slides with swingOut by the offset given here.
        setVisible( true );
        // PLAY rises 160 units; refresh() lowers it by the same 160 units.
        playButton.addAction( Actions.sequence( Actions.alpha( 0 ),
                Actions.parallel(  Actions.alpha( 1F, .5f ),
                        Actions.moveBy( 0, 160* ScreenMetrics.baseScale,.5f, Interpolation.swingOut)
                )));

        // Rate and skins fade to 0 over 0.09 s instead of snapping, so their slide starts 0.09 s
        // after the button below them in the same column.
        rateButton.addAction( Actions.sequence( Actions.alpha( 0, .09f),
                Actions.parallel(  Actions.alpha( 1F, .5f ),
                        Actions.moveBy( 160f* ScreenMetrics.baseScale, 0,.5f, Interpolation.swingOut)
                )));

        shareButton.addAction( Actions.sequence( Actions.alpha( 0 ),
                Actions.parallel(  Actions.alpha( 1F, .5f  ),
                        Actions.moveBy( 160f* ScreenMetrics.baseScale, 0,.5f, Interpolation.swingOut)
                )));

        skinsButton.addAction( Actions.sequence( Actions.alpha( 0, .09f ),
                Actions.parallel(  Actions.alpha( 1F, .5f  ),
                        Actions.moveBy( -160f* ScreenMetrics.baseScale, 0,.5f, Interpolation.swingOut)
                )));

        townsButton.addAction( Actions.sequence( Actions.alpha( 0 ),
                Actions.parallel(  Actions.alpha( 1F, .5f  ),
                        Actions.moveBy( -160f* ScreenMetrics.baseScale, 0,.5f, Interpolation.swingOut)
                )));

        // The best panel slides 200 units to the right; the other top-row widget, settings, slides
        // 160 units to the left.
        bestPanel.addAction( Actions.sequence( Actions.alpha( 0 ),
                Actions.parallel(  Actions.alpha( 1F, .5f  ),
                        Actions.moveBy( 200f* ScreenMetrics.baseScale, 0,.5f, Interpolation.swingOut)
                )));

        settingsButton.addAction( Actions.sequence( Actions.alpha( 0 ),
                      Actions.parallel(  Actions.alpha( 1F, .5f  ),
                            Actions.moveBy( -160f* ScreenMetrics.baseScale, 0,.5f, Interpolation.swingOut)
                )));

        // Fades to PLAY_BACKGROUND's alpha, not to 1, so the background keeps the translucency it
        // was built with.
        background.addAction( Actions.sequence(
                Actions.alpha( 0 ),
                Actions.parallel(Actions.alpha( skin.getColor("PLAY_BACKGROUND").a, .5f))));
        // The background does not take touches here or in refresh(); the table is enabled again
        // because refresh() disables it.
        background.setTouchable( Touchable.disabled );
        logo.addAction( Actions.alpha( 1, .5f ) );
        table.setTouchable(Touchable.enabled );
    }

    @Override
    public void refresh() {
        // Exit animation: each widget snaps to alpha 1, fades out over 0.5 s and slides with
        // swingIn by the negative of its hide() offset, and rate and skins again start 0.09 s
        // later.
        playButton.addAction( Actions.sequence( Actions.alpha( 1 ), Actions.parallel(  Actions.alpha( 0, .5f )
                ,Actions.moveBy( 0, -160f* ScreenMetrics.baseScale,.5f, Interpolation.swingIn) )));

        rateButton.addAction( Actions.sequence( Actions.alpha( 1, .09f ), Actions.parallel(  Actions.alpha( 0, .5f  )
                ,Actions.moveBy( -160f* ScreenMetrics.baseScale,0,.5f, Interpolation.swingIn) )));

        shareButton.addAction( Actions.sequence( Actions.alpha( 1 ), Actions.parallel(  Actions.alpha( 0, .5f  )
                ,Actions.moveBy( -160f* ScreenMetrics.baseScale,0,.5f, Interpolation.swingIn) )));

        skinsButton.addAction( Actions.sequence( Actions.alpha( 1, .09f ), Actions.parallel(  Actions.alpha( 0, .5f  )
                ,Actions.moveBy( 160f* ScreenMetrics.baseScale,0,.5f, Interpolation.swingIn) )));

        townsButton.addAction( Actions.sequence( Actions.alpha( 1 ), Actions.parallel(  Actions.alpha( 0, .5f  )
                ,Actions.moveBy( 160f* ScreenMetrics.baseScale,0,.5f, Interpolation.swingIn) )));

        bestPanel.addAction( Actions.sequence( Actions.alpha( 1 ), Actions.parallel(  Actions.alpha( 0, .5f  )
                ,Actions.moveBy( -200f* ScreenMetrics.baseScale,0,.5f, Interpolation.swingIn) )));

        settingsButton.addAction( Actions.sequence( Actions.alpha( 1 ), Actions.parallel(  Actions.alpha( 0, .5f  )
                ,Actions.moveBy( 160f* ScreenMetrics.baseScale,0,.5f, Interpolation.swingIn) )));

        // HideMenuRunnable runs only after the 0.5 s background fade has finished, so
        // setVisible(false) does not cut the animation short.
        background.addAction( Actions.sequence( Actions.alpha( skin.getColor("PLAY_BACKGROUND").a )
                ,Actions.parallel(Actions.alpha( 0, .5f ))
                ,Actions.run( new HideMenuRunnable( this))));
        background.setTouchable( Touchable.disabled );
        logo.addAction( Actions.alpha( 0, .5f ) );
        // The table is disabled at once, so buttons cannot be clicked while they fade out.
        table.setTouchable( Touchable.disabled );
    }
}
