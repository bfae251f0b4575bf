package com.drarorix.crowdcity.game.world;

import com.badlogic.gdx.math.ae;
import com.badlogic.gdx.math.af;

/**
 * Map layout in map units; GameController multiplies every coordinate by GameConfig.scale.
 */
public class TownModel {
	public int width;
	public int height;
	public ae[] walls;
	public ae[] botAreas;
	public af[] spawns;
}
