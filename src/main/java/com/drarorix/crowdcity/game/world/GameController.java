/*
 * Connects the map and the player list to CrowdEngine. The constructor builds the engine world,
 * setupMap turns map rectangles and spawns into flat scaled float arrays for it, and update pulls
 * the unit and player buffers back each frame. The calls run in this order: constructor, setupMap,
 * addPlayer once per spawn, createUnits, then update every frame. setTeamColors and update index
 * players up to playerCount, so the list needs that many entries.
 */
package com.drarorix.crowdcity.game.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;
import com.core.Audio;
import com.lorreza.crowdcity.CrowdEngine;
import com.drarorix.crowdcity.util.GameConfig;

import java.util.ArrayList;

public class GameController implements Disposable{
	
	
	public float[] wallsData;
	public float[] botAreasData;
	public float[] spawnData;
	public float[] playersData;
	public float[] newUnitsPosition;
	public int playerCount = 4;
	
	public UnitData unitData;
	private ArrayList<PlayerState> players = new ArrayList<PlayerState>();
	public CrowdEngine engine;

	private boolean gameStarted = false;

	public GameController(CrowdEngine engine){
		// The shared static scale is set here so that setupMap multiplies by 15.625 going to the
		// engine and update divides by it coming back.
		GameConfig.scale = 15.625f;
		this.engine = engine;
		this.engine.CreateWorld();		
		this.engine.SetSpeed(GameConfig.cameraSpeed);
		this.engine.SetPlayerRadius(GameConfig.playerRadius);
		
	}

	public ArrayList<PlayerState> getPlayers() {
		return players;
	}
	
	public void setGameStarted(boolean b){
		engine.SetGameStart(b);
		gameStarted = b;
	}
	
	public UnitData createUnits(int count) {		
		unitData = new UnitData(count);		
		engine.GenerateUnits(unitData.unitCount);
		
		return unitData;
	}
	
	public PlayerState addPlayer (Vector2 position, Color color){
		// The index is the list size, so players are numbered 0, 1, 2 in the order they are added,
		// and index 0 is the one update treats as the main player.
		PlayerState p = new PlayerState(position, color, players.size());
		players.add(p);
		return p;
	}

	public void setupMap(TownModel map) {
		
		// walls are passed as corner pairs: x1, y1, x2, y2
		int wallCount = map.walls.length;		
		// Example: a wall at x 2, y 3 with width 4 and height 1 becomes 31.25, 46.875, 93.75,
		// 62.5.
		wallsData = new float[wallCount * 4];
		int c = 0;		
		for (int i = 0; i < wallCount; i++) {
			wallsData[c++] = map.walls[i].x * GameConfig.scale;
			wallsData[c++] = map.walls[i].y * GameConfig.scale;
			wallsData[c++] = map.walls[i].x * GameConfig.scale + map.walls[i].width * GameConfig.scale;
			wallsData[c++] = map.walls[i].y * GameConfig.scale + map.walls[i].height * GameConfig.scale;		
			
		}
		
		engine.CreateWalls(wallsData, wallCount);
		
		// bot areas are passed as x, y, width, height
		int areaCount = map.botAreas.length;
		botAreasData = new float[areaCount * 4];
		int a = 0;		
		for (int i = 0; i < areaCount; i++) {
			botAreasData[a++] = map.botAreas[i].x * GameConfig.scale;
			botAreasData[a++] = map.botAreas[i].y * GameConfig.scale;
			botAreasData[a++] = (map.botAreas[i].width) * GameConfig.scale;
			botAreasData[a++] = (map.botAreas[i].height) * GameConfig.scale;		
			
		}		
		
		engine.CreateBotAreas(botAreasData, areaCount);
		

		playerCount = map.spawns.length;
		spawnData = new float[playerCount * 2];
		int s = 0;
		
		for (int i = 0; i < playerCount; i++) {
			spawnData[s++] = map.spawns[i].x * GameConfig.scale;
			spawnData[s++] = map.spawns[i].y * GameConfig.scale;
		}
		engine.CreatePlayers(spawnData, playerCount);
		playersData = engine.GetPlayersData();
		
	}

	public void setTeamColors(int[] teams){
		engine.SetPlayersTeamColor(teams);
		for (int i = 0; i < playerCount; i++) {
			// teams[i] picks the color for player i, so teams needs at least playerCount entries.
			players.get(i).color = GameConfig.colorByPlayer.get(teams[i]);
		}	
	}
	
	public void update(){		
		// Both buffers are refreshed on every call, even before the game starts, so createUnits
		// and setupMap must run first.
		unitData.unitsData = engine.GetUnitsData();
		playersData = engine.GetPlayersData();
		if (gameStarted){
			// five values per player: x, y, rotation, state, score
			int pdi = 0;
			for (int i = 0; i < playerCount; i++){
				
				// Only player 0's steering direction is sent to the engine.
				if (i == 0)
				engine.SetMainPlayerDir(players.get(i).direction.x,players.get(i).direction.y);				
				
				// Player i's values start at index 5 * i, and Java evaluates arguments left to
				// right, so x is read before y.
				players.get(i).position = new Vector2(playersData[pdi++] / GameConfig.scale, playersData[pdi++] / GameConfig.scale);
				players.get(i).rotation = playersData[pdi++];
				players.get(i).state = MathUtils.floor(playersData[pdi++]);
				players.get(i).score = MathUtils.floor(playersData[pdi++]);
								
			}
			
			if (engine.MainPlayerHaveNewUnits()){			
				newUnitsPosition = engine.GetMainPlayerNewUnitsPosition();
				unitData.newUnits = true;
				unitData.newUnitsPosition = newUnitsPosition;
				Audio.playUnitSound();				
			}
		}
		
		// The engine step runs whether or not the game has started.
		engine.MoveUnitsLoop();
	}
	
	public void cleanMemory(){
		engine.CleanMemory();		
	}
	
	@Override
	public void dispose() {		
		engine = null;
		// unitData is dereferenced here, so createUnits must have been called before dispose.
		unitData.dispose();
		unitData = null;
		players.clear();
		players = null;		
		wallsData = null;
		botAreasData = null;
		spawnData = null;
		playersData = null;
		newUnitsPosition = null;
		Runtime.getRuntime().gc();		
	}
}
