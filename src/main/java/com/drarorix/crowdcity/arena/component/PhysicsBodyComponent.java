/*
 * Added only to the local player's entity, and it references the same PlayerState as that entity's
 * BodyComponent.
 */
package com.drarorix.crowdcity.arena.component;

import com.badlogic.ashley.core.Component;
import com.drarorix.crowdcity.game.world.PlayerState;

public class PhysicsBodyComponent implements Component {
    public PlayerState hitBody;
    
    public PhysicsBodyComponent(PlayerState hitBody) {
        this.hitBody = hitBody;
    }
}
