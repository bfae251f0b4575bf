/*
 * Abstract source of CrowdEngine instances; subclasses choose how each engine is built.
 */
package com.lorreza.crowdcity;

/**
 * Поставщик движка
 */
public abstract class EngineProvider {
	public abstract CrowdEngine getEngine();

}
