/*
 * Animates sprites. For each entity with sprite, animation and animation-state components, it
 * takes the key frame of the animation stored for the entity's current state, at that state's
 * elapsed time, and sets it on the sprite's region. It does nothing while the HUD is hidden or
 * when no animations are set.
 */
package com.drarorix.crowdcity.render;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.drarorix.crowdcity.arena.component.AnimationComponent;
import com.drarorix.crowdcity.arena.component.AnimationStateComponent;
import com.drarorix.crowdcity.arena.component.SpriteComponent;
import com.drarorix.crowdcity.screen.GameScreen;

public class ScoreSystem extends com.badlogic.ashley.systems.IteratingSystem {
	
	private final ComponentMapper<SpriteComponent> spriteMapper = ComponentMapper.getFor(SpriteComponent.class);
	private final ComponentMapper<AnimationComponent> animationMapper = ComponentMapper.getFor(AnimationComponent.class);
	private final ComponentMapper<AnimationStateComponent> stateMapper = ComponentMapper.getFor(AnimationStateComponent.class);

	public ScoreSystem() {
		
		// An entity is processed only when it has all three components.
		super(Family.all(SpriteComponent.class, AnimationComponent.class, AnimationStateComponent.class).get());
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		
		SpriteComponent sprite = spriteMapper.get(entity);		
		AnimationComponent animation = animationMapper.get(entity);
		AnimationStateComponent state = stateMapper.get(entity);				
		
		if (animation != null) {
			// A new frame is set only when animations.size is non-zero and the HUD is shown. The
			// frame follows the entity's current state and that state's elapsed time.
			if (animation.animations.size != 0)
				if (!GameScreen.hudHidden){
				sprite.region.setRegion(animation.animations.get(state.getState())
						.getKeyFrame(state.getStateTime()));
				}
		}
	}
}
