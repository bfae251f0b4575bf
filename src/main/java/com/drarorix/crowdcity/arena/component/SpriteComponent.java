/*
 * Holds what to draw for an entity: its own copy of the given region, so changes to one region
 * object leave the other alone, and a tint color.
 */
package com.drarorix.crowdcity.arena.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteComponent implements Component {
    
    public TextureRegion region;
    public Color tint;
    
    public SpriteComponent(TextureRegion region, Color tint) {
        this.region = new TextureRegion(region);
        // The filter is set on the shared texture, not just this region.
        this.region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.tint = tint;
    }
}
