/*
 * Holds an entity's position, scale, rotation and draw order.
 */
package com.drarorix.crowdcity.arena.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;

public class TransformComponent implements Component {
    
    public Vector2 position;
    public Vector2 scale;
    public float rotation;
    public int zIndex;
    
    /**
     * Parameters come as x, y, zIndex, scaleX, scaleY, rotation, not in field order; ArenaBuilder
     * passes zIndex 1 and scale 1.25.
     */
    public TransformComponent(float x, float y, int zIndex, float scaleX, float scaleY, float rotation) {
        position = new Vector2();
        scale = new Vector2(1, 1);
        this.rotation = 0;
        
        position.set(x, y);
        this.zIndex = zIndex;
        scale.set(scaleX, scaleY);
        this.rotation = rotation;
    }
    
}
