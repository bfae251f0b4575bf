/*
 * Per-player state shared between systems. GameController.update writes position, rotation, state
 * and score from engine data, and the last* fields let KilledLabelSystem detect changes.
 */
package com.drarorix.crowdcity.game.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class PlayerState {
	public Vector2 direction;
	public Color color;
	public Vector2 position;
	public float rotation;
	public int state;
	public int lastState;
	public int score;
	public int lastScore;
	public int index;

	public PlayerState(Vector2 position, Color color, int i) {
		this.position = position;
		this.color = color;
		this.index = i;
		direction = new Vector2(0,0);		
	}
}
