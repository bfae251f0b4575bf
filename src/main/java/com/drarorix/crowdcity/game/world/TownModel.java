/*
 * Map layout in map units; setupMap scales walls, bot areas and spawns for the engine.
 */
package com.drarorix.crowdcity.game.world;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class TownModel {
	public int width;
	public int height;
	public Rectangle[] walls;
	public Rectangle[] botAreas;
	public Vector2[] spawns;
}
