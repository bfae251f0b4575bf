/*
 * Turns a Tiled map into game state: buildLevel reads the wall, bot-area and player spawn
 * rectangles, scales them from map pixels to world units and passes them to the GameController as
 * a TownModel. Each spawn point gets one entity. The randomly chosen one becomes the local player
 * and the rest become bots, and all of them share one AnimationComponent cut from a single sprite
 * sheet. A final entity carries the UnitData the controller creates for this level's MAP_PRICES
 * entry.
 */
package com.drarorix.crowdcity.arena;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.core.Assets;
import com.drarorix.crowdcity.arena.component.AnimationComponent;
import com.drarorix.crowdcity.arena.component.AnimationStateComponent;
import com.drarorix.crowdcity.arena.component.BodyComponent;
import com.drarorix.crowdcity.arena.component.PhysicsBodyComponent;
import com.drarorix.crowdcity.arena.component.ScoreHudComponent;
import com.drarorix.crowdcity.arena.component.SpriteComponent;
import com.drarorix.crowdcity.arena.component.TargetComponent;
import com.drarorix.crowdcity.arena.component.TransformComponent;
import com.drarorix.crowdcity.game.world.GameController;
import com.drarorix.crowdcity.game.world.UnitData;
import com.drarorix.crowdcity.game.world.TownModel;
import com.drarorix.crowdcity.game.world.PlayerState;
import com.drarorix.crowdcity.util.GameConfig;

public class ArenaBuilder {
    
    private final TiledMap tiledMap;
    private final Engine engine;
    private final GameController controller;
    private final Skin skin;
    private final Stage stage;
    private final int levelIndex;

    /**
     * Built once by loadAnimations and attached to every player and bot entity, so they all share
     * the same animation map.
     */
    private AnimationComponent animations;

    public ArenaBuilder(int levelIndex, TiledMap tiledMap, Engine engine, GameController controller, Skin skin, Stage stage) {
        this.levelIndex = levelIndex;
        this.tiledMap = tiledMap;
        this.engine = engine;
        this.controller = controller;
        this.skin = skin;
        this.stage = stage;
    }

    /**
     * Layer 0 must be a tile layer, because its width and height in tiles become the town size.
     * The layers named Wall, Bot and Player must exist and hold only rectangle objects, or the
     * casts below fail.
     */
    public void buildLevel() {
        MapLayers map = tiledMap.getLayers();
        int lw = ((TiledMapTileLayer) map.get(0)).getWidth();
        int lh = ((TiledMapTileLayer) map.get(0)).getHeight();
        
        MapLayer wallLayer = map.get("Wall");
        Rectangle[] walls = new Rectangle[wallLayer.getObjects().getCount()];      
        int k = 0;
        for (MapObject object : wallLayer.getObjects()) {
            Rectangle bounds = ((RectangleMapObject) object).getRectangle();
            scaleDown(bounds);
            walls[k++] = bounds;
        }
        
        MapLayer botLayer = map.get("Bot");
        Rectangle[] bots = new Rectangle[botLayer.getObjects().getCount()];
        k = 0;
        for (MapObject object : botLayer.getObjects()) {
            Rectangle bounds = ((RectangleMapObject) object).getRectangle();
            scaleDown(bounds);
            bots[k++] = bounds;
        }
        
        MapLayer playerLayer = map.get("Player");
        int count = playerLayer.getObjects().getCount();
        Vector2[] spawnPoints = new Vector2[count];
        MapLayer shuffled = new MapLayer();
        // MathUtils.random with ints includes both ends, so any spawn can be picked. With four
        // spawns and playerIndex 2, the order becomes 2, 0, 1, 3.
        int playerIndex = MathUtils.random(0, count - 1);
        
        // The randomly picked spawn point goes first; it belongs to the local player.
        MapObject playerSpawn = playerLayer.getObjects().get(playerIndex);
        shuffled.getObjects().add(playerSpawn);
        for (int i = 0; i < count; i++) {
            if (i != playerIndex) {
                shuffled.getObjects().add(playerLayer.getObjects().get(i));
            }
        }

        // Must run before the loop, since addPlayer and addBot attach the animations field.
        loadAnimations();
        k = 0;
        for (MapObject object : shuffled.getObjects()) {
            Rectangle bounds = ((RectangleMapObject) object).getRectangle();
            scaleDown(bounds);
            // Center of the scaled rectangle: x 2 with width 1 gives 2.5. Index k matches the
            // entity created next, so spawns[0] is the local player's spawn.
            spawnPoints[k] = new Vector2(bounds.x + bounds.width / 2f, bounds.y + bounds.height / 2f);
            if (k == 0) {
                // Colors follow the new order, so the local player takes colorByPlayer entry 0
                // whichever spawn it lands on.
                addPlayer(bounds.x + bounds.width / 2f, bounds.y + bounds.height / 2f, GameConfig.colorByPlayer.get(k));
            } else {
                addBot(bounds.x + bounds.width / 2f, bounds.y + bounds.height / 2f, GameConfig.colorByPlayer.get(k));
            }
            k++;
        }
        
        TownModel target = new TownModel();
        target.walls = walls;
        target.botAreas = bots;
        target.spawns = spawnPoints;
        target.width = lw;
        target.height = lh;
        // The level data must be loaded before createUnits is called below.
        controller.setupMap(target);
        // levelIndex must be a valid index into MAP_PRICES.
        UnitData targetLevel = controller.createUnits(GameConfig.MAP_PRICES[levelIndex]);
        
        // An entity holding only a TargetComponent carries the level's UnitData into the engine.
        Entity targetEntity = new Entity();
        targetEntity.add(new TargetComponent(targetLevel));
        engine.addEntity(targetEntity);
    }
    
    // Converts map pixel coordinates to world units.
    private void scaleDown(Rectangle bounds) {
        // Works in place. A rectangle at x 124 with width 62 becomes x 2 with width 1, and scaling
        // it again would divide it again.
        bounds.x /= 62f;
        bounds.y /= 62f;
        bounds.width /= 62f;
        bounds.height /= 62f;
    }
    
    /**
     * Registers a PlayerState with the controller at the spawn center and builds its entity. It
     * differs from addPlayer only by having no PhysicsBodyComponent.
     */
    private void addBot(float x, float y, Color color) {
        PlayerState body = controller.addPlayer(new Vector2(x, y), color);

        Entity player = new Entity();
        // Arguments are x, y, zIndex 1, scale 1.25 on both axes and rotation 0.
        player.add(new TransformComponent(x, y, 1, 1.25f, 1.25f, 0));
        player.add(new BodyComponent(body));
        player.add(new AnimationStateComponent(0));
        
        // The static sprite is the first 32x32 cell of the y 64 row, the row that animation key 0
        // uses. The tint comes from the returned PlayerState, not from the color argument.
        TextureRegion region = new TextureRegion(Assets.instance.assets.get("player2.tga", Texture.class), 0, 64, 32, 32);
        player.add(new SpriteComponent(region, body.color));
        player.add(new ScoreHudComponent(skin, stage));
        player.add(animations);
        engine.addEntity(player);
    }
    
    /**
     * The PhysicsBodyComponent holding the same PlayerState is what sets the local player apart
     * from bots.
     */
    private void addPlayer(float x, float y, Color color) {
        PlayerState body = controller.addPlayer(new Vector2(x, y), color);

        Entity player = new Entity();
        player.add(new PhysicsBodyComponent(body));
        player.add(new TransformComponent(x, y, 1, 1.25f, 1.25f, 0));
        player.add(new BodyComponent(body));
        player.add(new AnimationStateComponent(0));
        
        TextureRegion region = new TextureRegion(Assets.instance.assets.get("player2.tga", Texture.class), 0, 64, 32, 32);
        player.add(new SpriteComponent(region, body.color));
        player.add(new ScoreHudComponent(skin, stage));
        player.add(animations);
        engine.addEntity(player);
    }

    /**
     * Cuts 32-pixel cells from player2.tga, one row per key. Key 0 has 12 frames from y 64 at 0.4
     * s each, a 4.8 s loop. Keys 1, 2 and 3 each have eight frames, taken from y 0, 32 and 96 at
     * 0.3, 0.1 and 0.1 s.
     */
    private void loadAnimations() {
        animations = new AnimationComponent();
        Array<TextureRegion> keyFrames = new Array<TextureRegion>();
        
        for (int i = 0; i < 12; i++) {
            TextureRegion region = new TextureRegion(Assets.instance.assets.get("player2.tga", Texture.class), i * 32, 64, 32, 32);
            // The filter is set on the sheet texture itself, so it applies to every region cut
            // from it.
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            keyFrames.add(region);
        }
        Animation<TextureRegion> idle = new Animation<TextureRegion>(0.4f, keyFrames, Animation.PlayMode.LOOP);
        animations.animations.put(0, idle);
        
        // keyFrames is reused for each animation and emptied between them.
        keyFrames.clear();
        for (int i = 0; i < 8; i++) {
            TextureRegion region = new TextureRegion(Assets.instance.assets.get("player2.tga", Texture.class), i * 32, 0, 32, 32);
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            keyFrames.add(region);
        }
        Animation<TextureRegion> left = new Animation<TextureRegion>(0.3f, keyFrames, Animation.PlayMode.LOOP  );
        animations.animations.put(1, left);
        
        keyFrames.clear();
        for (int i = 0; i < 8; i++) {
            TextureRegion region = new TextureRegion(Assets.instance.assets.get("player2.tga", Texture.class), i * 32, 32, 32, 32);
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            keyFrames.add(region);
        }
        Animation<TextureRegion> right = new Animation<TextureRegion>(0.1f, keyFrames, Animation.PlayMode.LOOP);
        animations.animations.put(2, right);
        
        keyFrames.clear();
        for (int i = 0; i < 8; i++) {
            TextureRegion region = new TextureRegion(Assets.instance.assets.get("player2.tga", Texture.class), i * 32, 96, 32, 32);
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            keyFrames.add(region);
        }
        // NORMAL mode plays the eight frames once, 0.8 s in all, and then holds the last frame
        // instead of looping.
        Animation<TextureRegion> dead = new Animation<TextureRegion>(0.1f, keyFrames, Animation.PlayMode.NORMAL);
        animations.animations.put(3, dead);
        keyFrames.clear();
    }
    
}
