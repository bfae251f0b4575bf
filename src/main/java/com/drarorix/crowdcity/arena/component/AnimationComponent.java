/*
 * Maps an integer state key to an animation; ArenaBuilder fills keys 0 to 3 and shares one
 * instance among all players.
 */
package com.drarorix.crowdcity.arena.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntMap;

public class AnimationComponent implements Component {
    public IntMap<Animation<TextureRegion>> animations = new IntMap<Animation<TextureRegion>>();
}
