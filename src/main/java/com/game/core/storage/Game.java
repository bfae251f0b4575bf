package com.game.core.storage;

import java.io.Serializable;

/**
 * Keeps the game's saves by name. load gives null for a name that was never saved.
 */
public interface Game {
	void save(String fileName, Serializable object);

	Serializable load(String fileName);
}
