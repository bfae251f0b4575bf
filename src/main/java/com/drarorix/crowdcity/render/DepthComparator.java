/*
 * Orders entities by ascending score, read through the owning system's ScoreHudComponent mapper. A
 * higher score sorts later, so when the list is drawn in order it appears on top.
 */
package com.drarorix.crowdcity.render;

import com.badlogic.ashley.core.Entity;
import com.drarorix.crowdcity.arena.component.ScoreHudComponent;
import java.util.Comparator;

class DepthComparator implements Comparator {
    final SpriteRenderSystem owner;
    
    DepthComparator(SpriteRenderSystem owner) {
        this.owner = owner;
    }
    
    @Override
    public int compare(Object obj, Object obj2) {
        return compareDepth((Entity) obj, (Entity) obj2);
    }

    public int compareDepth(Entity e1, Entity e2) {
        ScoreHudComponent c1 = owner.scoreHudMapper.get(e1);
        ScoreHudComponent c2 = owner.scoreHudMapper.get(e2);
        // A negative, zero or positive difference means e1 sorts before, level with, or after e2.
        return c1.score - c2.score;
    }
}
