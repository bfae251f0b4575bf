package com.drarorix.crowdcity.game.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.af;

public class PlayerState {
	public af direction;
	public Color color;
	public af position;
	public float rotation;
	public int state;
	/**
	 * lastState and lastScore hold the values KilledLabelSystem last reacted to.
	 */
	public int lastState;
	public int score;
	public int lastScore;
	public int index;

	public PlayerState(af position, Color color, int i) {
		this.position = position;
		this.color = color;
		this.index = i;
		direction = new af(0,0);		
	}
}
