package com.lorreza.crowdcity;

/**
 * Поставщик на базе jni
 */
public class JniEngineProvider extends EngineProvider {

	@Override
	public CrowdEngine getEngine() {
		// Every call builds a new wrapper. The first one triggers native library loading.
		return new JniWrapper();
	}

}
