/*
 * Declares the calls a crowd engine offers. JniWrapper implements each one as a native method, and
 * data crosses as flat float or int arrays, with position arrays given a separate count.
 */
package com.lorreza.crowdcity;

public interface CrowdEngine {

	public  void SetSpeed(float val);
	public  void GenerateUnits(int quantity );
	public  void SetPlayerRadius( float val );
	public  void SetPlayersTeamColor( int[] teamColors );
	public  void CreatePlayers( float[] pos, int playersQuantity );
	public  void CreateBotAreas( float[] pos, int botAreasQuantity );
	public  void MoveUnitsLoop();
	public  float[] GetUnitsData();    
    public  float[] GetPlayersData();
    public  void CleanMemory();
    public  void CreateWorld();
    public  void SetGameStart( boolean val1 );
    void CreateWalls(float[] xx, int wallQuantity);
    void SetMainPlayerDir( float x, float y );
    public float[] GetMainPlayerNewUnitsPosition();
    public boolean MainPlayerHaveNewUnits();

}
