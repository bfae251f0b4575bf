/*
 * Advances the animation timer of each entity that has both a body and an animation state, then
 * copies the body's current state into it.
 */
package com.drarorix.crowdcity.render;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.drarorix.crowdcity.arena.component.AnimationStateComponent;
import com.drarorix.crowdcity.arena.component.BodyComponent;

public class ValueUpdateSystem extends IteratingSystem {
    private final ComponentMapper<BodyComponent>             valueMapper               = ComponentMapper.getFor(BodyComponent.class);
    private final ComponentMapper<AnimationStateComponent>   timerMapper               = ComponentMapper.getFor(AnimationStateComponent.class);
    
    public ValueUpdateSystem() {
        super(Family.all(BodyComponent.class, AnimationStateComponent.class).get());
    }
    
    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        BodyComponent valueComponent = valueMapper.get(entity);
        AnimationStateComponent timercomponent = timerMapper.get(entity);
        // The timer advances before the state is set, on every frame.
        timercomponent.advanceTime(deltaTime);
        // Copied every frame, even when the body's state has not changed.
        timercomponent.setState(valueComponent.body.state);
    }
}
