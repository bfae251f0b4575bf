package com.drarorix.crowdcity.arena.component;

import com.badlogic.ashley.core.Component;
import com.drarorix.crowdcity.game.world.UnitData;

/**
 * Holds the UnitData that ArenaBuilder looks up from MAP_PRICES.
 */
public class TargetComponent implements Component {
    public UnitData target;
    
    public TargetComponent(UnitData target) {
        this.target = target;
    }
}
