package com.drarorix.crowdcity.render;

import com.badlogic.a.a.b;
import com.badlogic.a.a.e;
import com.badlogic.a.a.h;
import com.drarorix.crowdcity.arena.component.AnimationComponent;
import com.drarorix.crowdcity.arena.component.AnimationStateComponent;
import com.drarorix.crowdcity.arena.component.SpriteComponent;
import com.drarorix.crowdcity.screen.GameScreen;

public class ScoreSystem extends com.badlogic.a.c.a {
	
	private final b<SpriteComponent> spriteMapper = b.a(SpriteComponent.class);
	private final b<AnimationComponent> animationMapper = b.a(AnimationComponent.class);
	private final b<AnimationStateComponent> stateMapper = b.a(AnimationStateComponent.class);

	public ScoreSystem() {
		
		// Only entities with all three components are processed.
		super(h.a(SpriteComponent.class, AnimationComponent.class, AnimationStateComponent.class).b());
	}

	@Override
	protected void a(e entity, float deltaTime) {
		
		SpriteComponent sprite = spriteMapper.a(entity);		
		AnimationComponent animation = animationMapper.a(entity);
		AnimationStateComponent state = stateMapper.a(entity);				
		
		if (animation != null) {
			// A new frame is set only when animations.a is non-zero and the HUD is shown. The
			// frame follows the entity's current state and that state's elapsed time.
			if (animation.animations.a != 0)
				if (!GameScreen.hudHidden){
				sprite.region.setRegion(animation.animations.a(state.getState())
						.getKeyFrame(state.getStateTime()));
				}
		}
	}
}
