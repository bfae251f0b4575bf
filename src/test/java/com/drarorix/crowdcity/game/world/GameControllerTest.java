/*
 * Drives the native crowd engine headless through GameController, stepping it directly without a
 * screen or timer. buildTown makes a fresh controller for each test on an open 40 x 40 town with
 * the given walls, people areas and spawns, and @After frees it. Each person is five floats in
 * unitsData: 0 and 1 are position, and 4 is the team, -1 before anyone joins. The tests check
 * strolling before the start, walking speed and joins, walls that no one enters, and a bigger
 * crowd killing a bot that then stays where it died.
 */
package com.drarorix.crowdcity.game.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.core.Audio;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.util.GameConfig;
import com.lorreza.crowdcity.JniEngineProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The crowd engine behind JniWrapper, driven through GameController as GameScreen.loadMap joins
 * them. Coordinates in the asserts are map units.
 */
public class GameControllerTest {

	/**
	 * Set by buildTown and freed after every test, so each test must call buildTown first.
	 */
	private GameController controller;

	@BeforeClass
	public static void startApplication() {
		// JniWrapper reads Gdx.app when it loads its library.
		new HeadlessApplication(new ApplicationAdapter() {
		});
		SaveData quiet = new SaveData();
		quiet.soundEnabled = false;
		// Audio reads these settings, so the engine's events stay silent in tests.
		Audio.setSettings(quiet);
	}

	@After
	public void freeWorld() {
		// Frees the native world that buildTown created; without it each test would leave one
		// behind.
		controller.cleanMemory();
	}

	/** An open 40 x 40 town with the given walls and spawn points, whose people stand in areas. */
	private void buildTown(Rectangle[] walls, Rectangle[] areas, int units, Vector2... spawns) {
		controller = new GameController(new JniEngineProvider().getEngine());
		TownModel town = new TownModel();
		town.width = 40;
		town.height = 40;
		town.walls = walls;
		town.botAreas = areas;
		town.spawns = spawns;
		// Players are added in spawn order, so the first spawn is the main player at
		// getPlayers().get(0).
		for (Vector2 spawn : spawns) {
			controller.addPlayer(spawn.cpy(), Color.WHITE);
		}
		controller.setupMap(town);
		int[] colors = new int[spawns.length];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = i;
		}
		// Team i gets colour index i, so team 0 is the main player's.
		controller.setTeamColors(colors);
		// People are created only after the map is set up, inside the bot areas.
		controller.createUnits(units);
	}

	private void steps(int count) {
		for (int i = 0; i < count; i++) {
			controller.update();
		}
	}

	/**
	 * Person 3's y, field 1, sits at 3 * 5 + 1 = 16.
	 */
	private float unit(int person, int field) {
		return controller.unitData.unitsData[person * 5 + field];
	}

	@Test
	public void roundFlow() {
		buildTown(new Rectangle[0], new Rectangle[] {new Rectangle(2, 2, 36, 36)}, 300,
				new Vector2(5, 20), new Vector2(35, 35));
		PlayerState player = controller.getPlayers().get(0);
		steps(2);
		// Cloned because unitsData is the live array that later steps overwrite.
		float[] before = controller.unitData.unitsData.clone();
		float[] leaders = controller.playersData.clone();
		steps(120);
		float[] after = controller.unitData.unitsData;
		int moved = 0;
		for (int i = 0; i < 300; i++) {
			if (before[i * 5] != after[i * 5] || before[i * 5 + 1] != after[i * 5 + 1]) {
				moved++;
			}
			// Before the start no one has joined, so every team field stays -1.
			assertEquals(-1f, after[i * 5 + 4], 0f);
		}
		assertTrue("strollers move before the start", moved > 0);
		for (int i = 0; i < leaders.length; i++) {
			assertEquals("leaders stand before the start", leaders[i], controller.playersData[i], 0f);
		}

		controller.setGameStarted(true);
		player.direction.set(1, 0);
		// One step applies the direction before the start x is taken.
		steps(1);
		float startX = player.position.x;
		steps(150);
		// 12 map units take two to three seconds at 60 steps a second.
		float walked = player.position.x - startX;
		// The bounds are 12 * 150 / 180 = 10 and 12 * 150 / 120 = 15 map units for 150 steps.
		assertTrue("walked " + walked, walked > 12 * 150 / 180f && walked < 12 * 150 / 120f);
		assertEquals(20, player.position.y, 0.5f);
		assertTrue(player.score > 0);
		assertTrue(controller.unitData.newUnits);
		assertTrue(controller.newUnitsPosition.length >= 2);
		int joined = 0;
		for (int i = 0; i < 300; i++) {
			// Team 0 marks people who joined the main player.
			if (unit(i, 4) == 0) {
				joined++;
			}
		}
		assertEquals(joined, player.score);
		// Taking the positions empties the list.
		controller.engine.GetMainPlayerNewUnitsPosition();
		assertFalse(controller.engine.MainPlayerHaveNewUnits());
	}

	@Test
	public void wallsKeepEveryoneOut() {
		// One block of two walls that touch along y = 20, the line the player walks.
		Rectangle wall = new Rectangle(14, 14, 12, 12);
		buildTown(new Rectangle[] {new Rectangle(14, 14, 12, 6), new Rectangle(14, 20, 12, 6)},
				new Rectangle[] {new Rectangle(2, 2, 36, 36)}, 400,
				new Vector2(5, 20), new Vector2(35, 5));
		controller.setGameStarted(true);
		controller.getPlayers().get(0).direction.set(1, 0);
		// Checked after every one of the 600 steps, so even a single frame inside a wall fails the
		// test.
		for (int s = 0; s < 600; s++) {
			steps(1);
			for (int i = 0; i < 400; i++) {
				assertFalse("person " + i + " in the wall at step " + s,
						inside(wall, unit(i, 0) / GameConfig.scale, unit(i, 1) / GameConfig.scale));
			}
			for (PlayerState p : controller.getPlayers()) {
				assertFalse(p.position + " in the wall", inside(wall, p.position.x, p.position.y));
			}
		}
	}

	/** Strictly inside: standing on the edge is outside. */
	private static boolean inside(Rectangle r, float x, float y) {
		return x > r.x && x < r.x + r.width && y > r.y && y < r.y + r.height;
	}

	@Test
	public void biggerCrowdKillsSmallerLeaderAndTakesItsPeopleAndTheDeadStayStill() {
		// The player's corner is full of people, the bot's corner nearly empty.
		buildTown(new Rectangle[0], new Rectangle[] {new Rectangle(2, 2, 10, 10), new Rectangle(30, 30, 2, 2)}, 200,
				new Vector2(7, 7), new Vector2(31, 31));
		controller.setGameStarted(true);
		PlayerState player = controller.getPlayers().get(0);
		PlayerState bot = controller.getPlayers().get(1);
		// 600 steps let the player's crowded corner gather far more people than the bot's tiny
		// area.
		steps(600);
		assertTrue(player.score > bot.score);
		player.direction.set(1, 1).nor();
		// At most 20 seconds of steps, stopping as soon as the bot reaches state 3.
		for (int s = 0; s < 60 * 20 && bot.state != 3; s++) {
			// Steer at the bot wherever it goes.
			player.direction.set(bot.position).sub(player.position).nor();
			steps(1);
		}
		assertEquals(3, bot.state);
		// Two more steps before the scores and teams are read.
		steps(2);
		assertEquals(0, bot.score);
		int total = 0;
		for (int i = 0; i < 200; i++) {
			// No one is left on the bot's team 1; everyone the player holds is counted below.
			assertTrue(unit(i, 4) != 1);
			if (unit(i, 4) == 0) {
				total++;
			}
		}
		assertEquals(total, player.score);

		Vector2 grave = bot.position.cpy();
		// Two more seconds of steps must leave the dead bot exactly where it fell.
		steps(120);
		assertEquals(3, bot.state);
		assertEquals(grave, bot.position);
	}
}
