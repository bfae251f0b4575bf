/*
 * Collects each entity that has a transform, sprite and score HUD during super.update, sorts them
 * with DepthComparator so higher scores draw later, and draws them in two passes. The first pass
 * draws half-transparent black shadows for entities that are not highlighted. The second draws
 * tinted sprites through the player shader. While input is enabled, the second pass also places
 * each entity's label and score table above it and tints the table with the sprite's colour. The
 * list is cleared at the end of every frame.
 */
package com.drarorix.crowdcity.render;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.core.ScreenMetrics;
import com.core.Shaders;
import com.drarorix.crowdcity.arena.component.ScoreHudComponent;
import com.drarorix.crowdcity.arena.component.SpriteComponent;
import com.drarorix.crowdcity.arena.component.TransformComponent;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.GameConfig;

public class SpriteRenderSystem extends IteratingSystem {
    private final ComponentMapper<TransformComponent>   transformMapper = ComponentMapper.getFor(TransformComponent.class);
    private final ComponentMapper<SpriteComponent>   spriteMapper    = ComponentMapper.getFor(SpriteComponent.class);
    /**
     * Package-visible so DepthComparator can read scores through it.
     */
    final ComponentMapper<ScoreHudComponent>    scoreHudMapper       = ComponentMapper.getFor(ScoreHudComponent.class);
    
    private final SpriteBatch     batch;
    private final Camera          camera;
    /**
     * Filled by processEntity during super.update and emptied at the end of update, so it only
     * ever holds the current frame's entities.
     */
    private final Array<Entity>    entities;
    private ShaderProgram         shader;
    
    public SpriteRenderSystem(SpriteBatch batch, Camera camera) {
        super(Family.all(TransformComponent.class, SpriteComponent.class, ScoreHudComponent.class)
                .get());
        this.batch = batch;
        this.camera = camera;
        entities = new Array<Entity>();
        shader = Shaders.playerShader;
    }
    
    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // Sorting has to follow super.update, because that call fills the list.
        entities.sort(new DepthComparator(this));
        batch.begin();
        // Shadow pass, skipped for highlighted entities.
        for (Entity entity : entities) {
            TransformComponent t = transformMapper.get(entity);
            SpriteComponent s = spriteMapper.get(entity);
            if (!scoreHudMapper.get(entity).highlighted) {
                // Region pixels are divided by 62 to give world units; a 124-pixel region is 2
                // units wide. The half-sizes put the origin at the centre, so scale and rotation
                // act about the entity's position.
                float width = s.region.getRegionWidth() / 62.0f;
                float height = s.region.getRegionHeight() / 62.0f;
                float halfWidth = width * 0.5f;
                float halfHeight = height * 0.5f;
                batch.setColor(0, 0, 0, 0.5f);
                // The shadow is offset 0.1 right and 0.1 down from the sprite drawn in the next
                // pass.
                batch.draw(s.region, t.position.x - halfWidth + 0.1f, t.position.y
                        - halfHeight - 0.1f, halfWidth, halfHeight, width, height, t.scale.x, t.scale.y,
                        t.rotation);
            }
        }
        // Tinted pass; while the flag is set it also moves the HUD widgets over each entity.
        batch.setShader(shader);
        for (Entity entity : entities) {
            TransformComponent t = transformMapper.get(entity);
            SpriteComponent s = spriteMapper.get(entity);
            float width = s.region.getRegionWidth() / 62.0f;
            float height = s.region.getRegionHeight() / 62.0f;
            float halfWidth = width * 0.5f;
            float halfHeight = height * 0.5f;
            batch.setColor(s.tint);
            batch.draw(s.region, t.position.x - halfWidth, t.position.y
                    - halfHeight, halfWidth, halfHeight, width, height, t.scale.x, t.scale.y,
                    t.rotation);
            if (GameScreen.inputEnabled) {
                ScoreHudComponent scoreHud = scoreHudMapper.get(entity);
                // The entity position is taken relative to GameConfig.origin and converted with
                // the camera into the coordinates used for the HUD widgets.
                Vector2 pos = GameConfig.toWorldPosition( t.position.x - GameConfig.origin.x,  t.position.y - GameConfig.origin.y, camera);
                // Offsets are multiplied by baseScale so the label and table stay in the same
                // place above the sprite at any screen scale.
                scoreHud.label.setPosition(pos.x - 24.0f * ScreenMetrics.baseScale, pos.y + 28.7f * ScreenMetrics.baseScale);
                scoreHud.scoreTable.setPosition(pos.x - 23.5f * ScreenMetrics.baseScale, pos.y + 20.0f * ScreenMetrics.baseScale);
                scoreHud.scoreTable.setColor(s.tint);
            }
        }
        // Restores the default shader and white colour for later users of the shared batch.
        batch.setShader(null);
        batch.setColor(1, 1, 1, 1);
        batch.end();
        // Without clearing, the next super.update would add every entity a second time.
        entities.clear();
    }
    
    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        entities.add(entity);
    }
}
