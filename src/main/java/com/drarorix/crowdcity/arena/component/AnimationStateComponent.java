/*
 * Tracks an entity's integer animation state and the time spent in it, which advanceTime
 * accumulates.
 */
package com.drarorix.crowdcity.arena.component;

import com.badlogic.ashley.core.Component;

public class AnimationStateComponent implements Component {
    private int state;
    private float stateTime;
    
    public AnimationStateComponent() {
        this(0);
    }
    
    public AnimationStateComponent(int state) {
        this.state = state;
        stateTime = 0f;
    }
    
    public void advanceTime(float deltaTime) {
        stateTime += deltaTime;
    }
    
    public float getStateTime() {
        return stateTime;
    }
    
    public int getState() {
        return state;
    }
    
    /**
     * Only a real change resets the time: at 0.5 s, setState(1) on state 1 keeps 0.5 s, while
     * setState(2) restarts at 0.
     */
    public void setState(int newState) {
        if (state != newState) {
            state = newState;
            stateTime = 0f;
        }
    }
}
