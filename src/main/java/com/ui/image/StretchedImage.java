package com.ui.image;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class StretchedImage extends Image {
    public StretchedImage(Image source) {
        // Shares the source's drawable, stretched to fill.
        super(source.getDrawable(), Scaling.stretch, Align.center);
    }
}
