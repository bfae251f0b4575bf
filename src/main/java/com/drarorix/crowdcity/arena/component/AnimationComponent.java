package com.drarorix.crowdcity.arena.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.q;

/**
 * One instance is shared by every player and bot entity.
 */
public class AnimationComponent implements Component {
    public q<Animation<TextureRegion>> animations = new q<Animation<TextureRegion>>();
}
