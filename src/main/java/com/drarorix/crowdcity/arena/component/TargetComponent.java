package com.drarorix.crowdcity.arena.component;

import com.badlogic.ashley.core.Component;
import com.drarorix.crowdcity.arena.logic.Level;

/**
 * Holds the Level that ArenaBuilder looks up from MAP_PRICES.
 */
public class TargetComponent implements Component {
    public Level target;
    
    public TargetComponent(Level target) {
        this.target = target;
    }
}
