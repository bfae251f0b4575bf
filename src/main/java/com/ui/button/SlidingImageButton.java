/*
 * An image button whose icon slides sideways when its checked state changes. The constructor sizes
 * the button and icon from their atlas regions times uiScale, takes the icon out of the table
 * layout and places it by hand. It also adds an invisible touch area wide enough to cover both.
 * setChecked animates only on a real change of state.
 */
package com.ui.button;

import com.core.ScreenMetrics;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SlidingImageButton extends ImageButton {

    /**
     * The last state animated to, kept apart from ImageButton's own state so a repeated call with
     * the same value does not move the image again.
     */
    boolean checked = false;
    /**
     * Field initializers run after the super constructor, so the button's image already exists
     * here.
     */
    private Image image = getImage();
    private float slideDistance;

    public SlidingImageButton(Skin skin, String checkboxOff) {
        super(skin, checkboxOff);
        TextureRegion regionUp = ((TextureRegionDrawable)getStyle().up).getRegion();
        float buttonWith = regionUp.getRegionWidth() * ScreenMetrics.uiScale;
        float buttonHeight = regionUp.getRegionHeight() * ScreenMetrics.uiScale;
        // Resetting the cell stops the table layout from placing the image, so the manual
        // setPosition below holds.
        getImageCell().reset();
        TextureRegion region = ((TextureRegionDrawable)image.getDrawable()).getRegion();
        image.setSize(region.getRegionWidth() * ScreenMetrics.uiScale, region.getRegionHeight() * ScreenMetrics.uiScale);
        // Centered vertically on the button and horizontally on its left edge: a 40 by 40 icon on
        // a 30-tall button sits at (-20, -5).
        image.setPosition(-image.getWidth() / 2, buttonHeight / 2 - image.getHeight() / 2);
        float height = image.getHeight() > buttonHeight ? image.getHeight() : buttonHeight;
        Table touchTable = new Table();
        touchTable.setTouchable(Touchable.enabled);
        // The touch area is the icon width plus the button width wide and the taller of the two
        // high, so touches on the overhanging icon also count.
        add(touchTable).size(image.getWidth() + buttonWith, height);
        setSize(buttonWith, buttonHeight);
        slideDistance = 26;
    }

    public void shiftImage(float x, float y) {
        image.setPosition(image.getX() + x, image.getY() + y);
    }

    public void setSlideDistance(float distance) {
        slideDistance = distance;
    }

    @Override
    public void setChecked(boolean isChecked) {
        super.setChecked(isChecked);
        if (this.checked != isChecked) {
            if (isChecked) {
                // With slideDistance 26 and baseScale 1.5, the image moves 39 pixels over 0.27
                // seconds; unchecking moves it back by the same amount.
                image.addAction(Actions.moveBy(slideDistance * ScreenMetrics.baseScale, 0, 0.27f, Interpolation.pow2));
            }
            else {
                image.addAction(Actions.moveBy(-slideDistance * ScreenMetrics.baseScale, 0, 0.27f, Interpolation.pow2));
            }
        }
        this.checked = isChecked;
    }
}
