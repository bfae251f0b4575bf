/*
 * Runs one round of the crowd game on a single stage. The constructor reads the stored save or
 * falls back to defaults. onShow then builds in a fixed order: cameras, labels, an Ashley engine,
 * the tiled map with its controller and arena, the render systems, animated water, player names
 * and colours. Later steps read what earlier ones set. Each frame draws the map from the
 * perspective camera's view, advances the controller unless the HUD is hidden, runs the engine
 * systems, draws the 3D town model and then the stage actors. The public static flags hold round
 * state, cleared by resetFlags on build and on reset; pause and resume write the save back.
 */
package com.drarorix.crowdcity.screen;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.tiles.AnimatedTiledMapTile;
import com.badlogic.gdx.maps.tiled.tiles.StaticTiledMapTile;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.game.client.launcher.LoadingScreen;
import com.game.client.screens.defaults.DefaultScreen;
import com.ui.label.ShaderLabel;
import com.ui.base.ScreenManager;
import com.ui.base.ScreenManager.ScreenId;
import com.core.Assets;
import com.core.Audio;
import com.core.ScreenMetrics;
import com.game.client.effects.FadeCycleGroup;
import com.lorreza.crowdcity.CrowdEngine;
import com.drarorix.crowdcity.NativeGame;
import com.drarorix.crowdcity.arena.ArenaBuilder;
import com.drarorix.crowdcity.arena.component.SpriteComponent;
import com.drarorix.crowdcity.game.world.GameController;
import com.drarorix.crowdcity.render.KilledLabelSystem;
import com.drarorix.crowdcity.render.CameraSystem;
import com.drarorix.crowdcity.render.PersonSpriteRenderer;
import com.drarorix.crowdcity.render.ScoreSystem;
import com.drarorix.crowdcity.render.SpriteRenderSystem;
import com.drarorix.crowdcity.render.ValueUpdateSystem;
import com.drarorix.crowdcity.util.GameConfig;
import com.drarorix.crowdcity.util.ModelLoader;
import com.drarorix.crowdcity.util.Shuffler;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.gameover.PauseOverlay;

public class GameScreen extends DefaultScreen {
    /**
     * Static, so every GameScreen instance and any other class read the same values; resetFlags
     * clears these four but leaves playerCount alone.
     */
    public static boolean inputEnabled;
    public static boolean hudHidden;
    public static boolean gameOver;
    public static boolean levelComplete;
    /**
     * Filled by setupPlayerNames from the controller's count.
     */
    public static int playerCount;

    public PerspectiveCamera perspectiveCamera;
    public ModelBatch modelBatch;
    public ModelInstance townModel;
    public Environment environment;

    private SpriteBatch spriteBatch;
    private OrthographicCamera uiCamera;
    private com.badlogic.gdx.utils.c.a fitViewport;

    private TiledMap tiledMap;
    private com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer mapRenderer;
    private Array<StaticTiledMapTile> waterFrames;
    private Engine engine;
    private GameController controller;

    /**
     * Both arrays are replaced later: nameOrder by setupPlayerNames, and colorIndices by
     * assignColors, whose new length comes from Shuffler rather than this initial 8. Before that,
     * only colorIndices[0] is used.
     */
    int[] nameOrder = new int[8];
    int[] colorIndices = new int[8];

    private FadeCycleGroup plusOneLabel;
    private FadeCycleGroup killedLabel;

    public SaveData save;

    /**
     * A failed load only logs its stack trace, and a null result also leaves save null; in both
     * cases a fresh default SaveData is used. Audio gets the settings either way.
     */
    public GameScreen() {
        try {
            save = (SaveData)LoadingScreen.game.load("save");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (save == null) {
            save = new SaveData();
        }
        Audio.setSettings(save);
    }

    /**
     * Needs a controller, so it can only run after loadMap; onShow calls it with false so the
     * round waits for a later call with true.
     */
    public void setInputEnabled(boolean isEnabled) {
        inputEnabled = isEnabled;
        controller.setGameStarted(inputEnabled);
    }

    /**
     * Runs from build and from reset, so both a fresh screen and a replayed one start with input
     * off and the HUD shown.
     */
    public void resetFlags() {
        inputEnabled = false;
        hudHidden = false;
        gameOver = false;
        levelComplete = false;
    }

    /**
     * Must run before loadMap and assignColors, which pass these labels to the systems and tint
     * plusOneLabel.
     */
    public void createLabels() {
        Image img = new Image(skin, "plus_one");
        plusOneLabel = new FadeCycleGroup(img, 35);
        addActor(plusOneLabel);
        killedLabel = new FadeCycleGroup("KILLED", skin, "title", 8);
        addActor(killedLabel);
    }

    public void setupPlayerNames() {
        // playerCount comes from the controller, so this needs loadMap first. It must not exceed
        // GameConfig.NAMES.length, or nameOrder runs out of indices.
        playerCount = getPlayerCount();
        // FEATURED_NAMES gets a new array of playerCount entries on every call, filled from NAMES
        // through the first playerCount entries of nameOrder.
        nameOrder = Shuffler.shuffledIndices(GameConfig.NAMES.length);
        GameConfig.FEATURED_NAMES = new String[playerCount];
        for (int i = 0; i < playerCount; i++) {
            GameConfig.FEATURED_NAMES[i] = GameConfig.NAMES[nameOrder[i]];
        }
    }

    public void pickPlayerColor() {
        // Entry 0 holds the player's colour index. assignColors reads it before rebuilding the whole
        // array.
        colorIndices[0] = save.skinIndex;
        // 11 stands for a random pick
        if (colorIndices[0] == 11) {
            // MathUtils.random(int, int) includes both ends, so the pick is one of the eleven
            // indices 0 to 10.
            colorIndices[0] = MathUtils.random(0, 10);
        }
    }

    /**
     * Needs pickPlayerColor first, because the rebuilt order keeps colorIndices[0] at the front.
     */
    public void assignColors() {
        // Every entity with a SpriteComponent is tinted, in the order the engine returns them.
        Family filter = Family.all(SpriteComponent.class).get();
        ImmutableArray<Entity> entities = engine.getEntitiesFor(filter);

        // The old array is read only for its first entry, which becomes the first entry of the new
        // one.
        colorIndices = Shuffler.shuffledIndicesWithFirst(colorIndices[0], GameConfig.colorByPlayer.size() - 1);

        // The n-th sprite entity takes colour colorIndices[n], so the first entity gets the
        // player's colour. colorIndices must have at least as many entries as there are sprite
        // entities, or the lookup runs past its end.
        int i = 0;
        for (Entity player : entities) {
            player.getComponent(SpriteComponent.class).tint = GameConfig.colorByPlayer.get(colorIndices[i]);
            i++;
        }

        // The controller gets the same array that was used for the tints, so its team colours
        // match the sprites.
        controller.setTeamColors(colorIndices);

        // The "+1" popup takes the player's own colour.
        plusOneLabel.tint = GameConfig.colorByPlayer.get(colorIndices[0]);
    }


    public int getPlayerCount() {
        return controller.playerCount;
    }

    @Override
    public void build() {
        // Sets the ready flag so renderTown starts polling the asset manager and loads the town
        // model when it finishes.
        super.build();
        resetFlags();
        Assets.instance.ready = true;
    }

    private void createEnvironment() {
        modelBatch = new ModelBatch();
        // 45-degree field of view with the viewport in screen pixels. Geometry closer than 1 or
        // farther than 150 units is clipped.
        perspectiveCamera = new PerspectiveCamera(45, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        perspectiveCamera.near = 1.0f;
        perspectiveCamera.far = 150.0f;
        perspectiveCamera.update();

        environment = new Environment();
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.6f, 0.6f, 0.6f, 1.0f));
        // Grey ambient light at 0.6 plus a directional light of the same grey shining along (1,
        // -0.6, 0.3).
        environment.add(new DirectionalLight().set(0.6f, 0.6f, 0.6f, 1.0f, -0.6f, 0.3f));
    }

    @Override
    protected void onShow() {
        super.onShow();
        spriteBatch = new SpriteBatch();
        createEnvironment();
        uiCamera = new OrthographicCamera();
        final float VIRTUAL_WIDTH = 12;
        // Width is fixed at 12 units and height follows the screen's height-to-width ratio, so the
        // UI keeps the screen's shape.
        final float VIRTUAL_HEIGHT = ScreenMetrics.screenHeight / ScreenMetrics.screenWidth * VIRTUAL_WIDTH;
        fitViewport = new com.badlogic.gdx.utils.c.a(VIRTUAL_WIDTH, VIRTUAL_HEIGHT, uiCamera);
        uiCamera.update();
        // Labels exist before loadMap and the systems below, which receive them.
        createLabels();
        // Emptied before the level is built, so the shader loop near the end only sees children
        // added during this show.
        GameConfig.root.clear();
        engine = new Engine();
        // mapIndex is zero-based and file numbers start at one: mapIndex 0 loads "map/mp_01.tmx".
        loadMap(save.mapIndex + 1);

        // A unit scale of 1/62 makes 62 map pixels span one world unit. The renderer draws through
        // the shared spriteBatch.
        mapRenderer = new com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer(tiledMap, 1 / 62.0f, spriteBatch);

        PauseOverlay pauseOverlay = ScreenManager.getInstance().get(PauseOverlay.class);
        // Needs the controller created in loadMap.
        pauseOverlay.setPlayers(controller.getPlayers());

        engine.addSystem(new KilledLabelSystem(killedLabel, uiCamera));
        engine.addSystem(new CameraSystem(uiCamera, perspectiveCamera));
        engine.addSystem(new PersonSpriteRenderer(spriteBatch, uiCamera, plusOneLabel));
        engine.addSystem(new SpriteRenderSystem(spriteBatch, uiCamera));
        engine.addSystem(new ValueUpdateSystem());
        engine.addSystem(new ScoreSystem());

        TiledMapTileSet tileSet = tiledMap.getTileSets().getTileSet("tiles");
        waterFrames = new Array<>();
        // Each tile of the "tiles" set that carries a WaterFrame property adds one animation
        // frame, in the tile set's iteration order.
        for (TiledMapTile tile : tileSet) {
            if (tile.getProperties().get("WaterFrame") != null) {
                waterFrames.add(new StaticTiledMapTile(tile.getTextureRegion()));
            }
        }
        // Must follow the loop above, since every animated tile shares the waterFrames list.
        applyWaterFrames();
        setInputEnabled(false);
        // Order matters: names need playerCount, and assignColors needs the index chosen by pickPlayerColor.
        setupPlayerNames();
        pickPlayerColor();
        assignColors();

        // Only the first label starts the shader and only the last one ends it
        SnapshotArray<Actor> children = GameConfig.root.getChildren();
        int index = 0;
        // Every child must be a ShaderLabel, or the cast throws. With three labels the flags come
        // out as: start only, neither, end only.
        for (Actor child : children) {
            ShaderLabel label = (ShaderLabel) child;
            if (index == 0) {
                label.shaderBeforeDraw = true;
                label.shaderAfterDraw = false;
            } else if (index == children.size - 1) {
                label.shaderBeforeDraw = false;
                label.shaderAfterDraw = true;
            } else {
                label.shaderBeforeDraw = false;
                label.shaderAfterDraw = false;
            }
            index++;
        }

        // Added after the flags are set, so the labels draw with this stage from the first frame.
        addActor(GameConfig.root);
    }

    // Replaces the water tiles of the first layer with animated tiles
    public void applyWaterFrames() {
        // Only layer 0 is scanned; empty cells are skipped. Each water cell gets its own animated
        // tile, and the WaterFrame property is copied onto it so restoreWaterFrames can find the
        // cell again.
        TiledMapTileLayer layer = (TiledMapTileLayer)tiledMap.getLayers().get(0);

        for (int x = 0; x < layer.getWidth(); x++) {
            for (int y = 0; y < layer.getHeight(); y++) {
                TiledMapTileLayer.Cell cell = layer.getCell(x, y);
                if (cell != null) {
                    Object water = cell.getTile().getProperties().get("WaterFrame");
                    if (water != null) {
                        // The interval is seconds per frame: with four frames, one cycle lasts one
                        // second.
                        AnimatedTiledMapTile tile = new AnimatedTiledMapTile(0.25f, waterFrames);
                        tile.getProperties().put("WaterFrame", water);
                        cell.setTile(tile);
                    }
                }
            }
        }
    }

    // Turns the animated water tiles back into static tiles showing their current frame
    public void restoreWaterFrames() {
        // Casts every WaterFrame cell to AnimatedTiledMapTile, so it only works after
        // applyWaterFrames has run on this map.
        TiledMapTileLayer layer = (TiledMapTileLayer)tiledMap.getLayers().get(0);

        for (int x = 0; x < layer.getWidth(); x++) {
            for (int y = 0; y < layer.getHeight(); y++) {
                TiledMapTileLayer.Cell cell = layer.getCell(x, y);
                if (cell != null) {
                    Object water = cell.getTile().getProperties().get("WaterFrame");
                    if (water != null) {
                        int id = ((AnimatedTiledMapTile)cell.getTile()).getCurrentFrameIndex();
                        // The frame index picks the matching static copy from waterFrames,
                        // freezing the cell on the frame it showed.
                        StaticTiledMapTile tile = new StaticTiledMapTile(waterFrames.get(id));
                        tile.getProperties().put("WaterFrame", water);
                        cell.setTile(tile);
                    }
                }
            }
        }
    }

    public void loadMap(int mapNumber) {
        // Mipmaps are generated so the map textures stay smooth when the camera shrinks them.
        TmxMapLoader.Parameters params = new TmxMapLoader.Parameters();
        params.generateMipMaps = true;
        params.textureMinFilter = Texture.TextureFilter.MipMapLinearLinear;
        params.textureMagFilter = Texture.TextureFilter.MipMapLinearLinear;
        tiledMap = new TmxMapLoader().load("map/mp_0" + Integer.toString(mapNumber) + ".tmx", params);

        // Both values are read at save.mapIndex, not at the mapNumber argument.
        GameConfig.playerCount = GameConfig.MAP_ROWS[save.mapIndex];
        GameConfig.roundIndex = GameConfig.MAP_PRICES[save.mapIndex];

        CrowdEngine crowdEngine = NativeGame.engineProvider.getEngine();
        // Each call makes a new controller around the engine from NativeGame.engineProvider,
        // replacing any earlier one.
        controller = new GameController(crowdEngine);

        // The engine must already exist; onShow creates it just before calling loadMap.
        ArenaBuilder builder = new ArenaBuilder(save.mapIndex, tiledMap, engine, controller, skin, this);
        builder.buildLevel();
    }


    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // Updates run before any drawing, so this frame already shows their results.
        onUpdate(delta);

        // The map view is rebuilt every frame from the perspective camera, so the map follows it.
        fitMapToCamera(perspectiveCamera);
        mapRenderer.render();
        // While the HUD is hidden the controller stops advancing, but the engine systems below
        // still run.
        if (!hudHidden) {
            controller.update();
        }

        engine.update(delta);
        renderTown();

        super.act(delta);
        super.draw();

        if (LoadingScreen.resources != null) {
            // The banner is shown during play; SplashScreen hides it while loading.
            LoadingScreen.resources.setBannerVisible(true);
        }
    }

    public void renderTown() {
        // While the ready flag is set, each frame polls the asset manager. Once it reports done,
        // the models are fetched and the town for the current map is loaded: mapIndex 0 gives
        // "town_1".
        if (Assets.instance.ready && Assets.instance.assets.update()) {
            Assets.instance.fetchModels();
            townModel = ModelLoader.loadModel("town_" + Integer.toString(save.mapIndex + 1));
        }

        // Nothing 3D is drawn until the town model exists.
        if (townModel != null) {
            modelBatch.begin(perspectiveCamera); {
                modelBatch.render(townModel, environment);
            }
            modelBatch.end();
            // Recomputes camera.combined, which fitMapToCamera reads at the start of the next
            // frame.
            perspectiveCamera.update();
        }
    }

    // Visible map area, taking the camera's up vector into account
    private void fitMapToCamera(PerspectiveCamera camera) {
        // Projects the viewport onto the map axes using the up vector. With up = (0, 1) a
        // 1080×1920 viewport stays 1080 wide and 1920 high. With up = (1, 0) the sizes swap to
        // 1920×1080. The rectangle is centred on the camera position.
        float _width = camera.viewportWidth;
        float _height = camera.viewportHeight;
        float width = _width * Math.abs(camera.up.y) + _height * Math.abs(camera.up.x);
        float height = _height * Math.abs(camera.up.y) + _width * Math.abs(camera.up.x);

        mapRenderer.setView(
                camera.combined,
                camera.position.x - width / 2.0f,
                camera.position.y - height / 2.0f,
                width,
                height);
    }

    @Override
    protected void registerInput() {
        super.registerInput();
        // Loads the menu screens at this point and hands this screen to the main menu.
        ScreenManager.getInstance().load(ScreenId.START);
        ScreenManager.getInstance().load(ScreenId.SETTINGS);
        ScreenManager.getInstance().load(ScreenId.SKINS);
        ScreenManager.getInstance().load(ScreenId.TOWNS);
        ScreenManager.getInstance().load(ScreenId.GAMEOVER);
        ScreenManager.getInstance().load(ScreenId.GAMEPLAY);
        MainMenuScreen mainMenu = ScreenManager.getInstance().get(MainMenuScreen.class);
        mainMenu.setGameScreen(this);
    }

    @Override
    public void resize(int width, int height) {
        // Updates both viewports; the stage viewport also recentres its camera.
        fitViewport.a(width, height);
        getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
        super.resume();
        // The save is written on resume as well as on pause.
        LoadingScreen.game.save("save", save);
    }

    @Override
    public void pause() {
        super.pause();
        LoadingScreen.game.save("save", save);
    }

    public void reset () {
        // The controller frees its memory before the stage actors are cleared.
        controller.cleanMemory();
        // The same screen is shown again: the last round's actors and flags go, and renderTown
        // fetches the town's model again, as after build.
        clear();
        resetFlags();
        Assets.instance.ready = true;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Releases the controller, map, renderer, batches and engine contents, then drops the
        // references, so onShow must run again before this screen can render.
        controller.dispose();
        controller = null;
        tiledMap.dispose();
        mapRenderer.dispose();
        waterFrames.clear();
        waterFrames = null;
        spriteBatch.dispose();
        modelBatch.dispose();
        townModel = null;
        engine.removeAllEntities();
        // A copy of the list: removing from the live one would skip every other system.
        for (EntitySystem system : engine.getSystems().toArray(EntitySystem.class)) {
            engine.removeSystem(system);
        }

        engine = null;

        save = null;
        uiCamera = null;
        fitViewport = null;
        // Drops the models that renderTown fetched from Assets.
        Assets.instance.clearModels();
    }
}
