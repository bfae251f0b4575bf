package com.drarorix.crowdcity.arena.component;

import com.badlogic.ashley.core.Component;
import com.drarorix.crowdcity.game.world.PlayerState;

/**
 * Links an entity to the PlayerState from addPlayer.
 */
public class BodyComponent implements Component {
    public PlayerState body;
    
    public BodyComponent(PlayerState body) {
        this.body = body;
    }
}
