/*
 * A concrete BaseScreen whose build adds nothing, keeping only the base behaviour.
 */
package com.game.client.screens.defaults;

import com.game.client.screens.BaseScreen;

public class DefaultScreen extends BaseScreen {

	@Override
	public void build() {
	}
}
