/*
 * Per-unit buffers. The constructor sizes speeds and states to the unit count,
 * GameController.update fills unitsData and the new-unit fields, and dispose drops the arrays.
 */
package com.drarorix.crowdcity.game.world;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;

public class UnitData implements Disposable {
	public int unitCount = 5;
	public float[] unitsData;
	public float[] speeds;
	public int[] states;
	public float[] newUnitsPosition;
	public boolean newUnits;

	protected UnitData(int size) {
		unitCount = size;
		speeds = new float[size];
		states = new int[size];

		for (int i = 0; i < size; i++) {
			// Each speed is random in the range 0 to 10.
			speeds[i] = MathUtils.random(0f, 1f) * 10;
			states[i] = 0;
		}

	}

	@Override
	public void dispose() {
		unitsData = null;
		speeds = null;
		states = null;
		newUnitsPosition = null;

	}

}
