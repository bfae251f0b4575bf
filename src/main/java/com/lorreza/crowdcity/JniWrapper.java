/*
 * Binds CrowdEngine to a native library. The static block loads that library once, when the class
 * is initialized, and each method is a direct native call into it. Loading reads Gdx.app and
 * Gdx.files, so the class must first be touched after libGDX has started.
 */
package com.lorreza.crowdcity;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class JniWrapper implements CrowdEngine {
	
	/**
	 * Lower-cased once so that the substring checks match any casing. The static block reads this
	 * field, so it must stay declared above that block.
	 */
	static public String osName = System.getProperty("os.name").toLowerCase();

	static {
		// Desktop loads the native library from a file in the jni folder, other platforms load it by name.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			// On desktop, the library is expected in a jni folder one level above where internal
			// files resolve.
			String libPath = Gdx.files.internal("../").file().getAbsolutePath();
			if (isWindows()) {
				System.out.println("This is Windows");
				System.load(libPath + "\\jni\\libhelloworld.dll");
			} else {
				// macOS loads the .dylib file, other desktops the .so file.
				System.load(libPath + (osName.contains("mac") ? "/jni/libhelloworld.dylib" : "/jni/libhelloworld.so"));
			}
		} else {
			System.loadLibrary("helloworld");
		}
		
	}

	public static boolean isWindows() {
		return osName.contains("win");
	}
	
	@Override
	public native void SetSpeed(float val);
	
	@Override
	public native void GenerateUnits(int quantity );
    @Override
    public native void SetPlayerRadius(float val1);
    
    @Override
    public native void SetPlayersTeamColor( int[] teamColors );
    @Override
    public native void CreatePlayers( float[]  xx , int playersQuantity );
    @Override
    public native void CreateBotAreas( float[]  xx , int botAreasQuantity );
    @Override
    public native void MoveUnitsLoop();
    @Override
    public native float[] GetUnitsData();    
    @Override
    public native float[] GetPlayersData();
    @Override
    public native void CleanMemory();
    @Override
    public native void CreateWorld();
    @Override
    public native void CreateWalls( float[] xx , int wallQuantity );
    @Override
    public native void SetGameStart(boolean val1);
    @Override
    public native void SetMainPlayerDir(float x, float y);
    @Override
    public native float[] GetMainPlayerNewUnitsPosition();
    /**
     * Not part of CrowdEngine, so a caller needs a JniWrapper reference, not the interface, to
     * reach it.
     */
    public native void SetPlayerPosition(float x, float y);
    @Override
    public native boolean MainPlayerHaveNewUnits();

}
