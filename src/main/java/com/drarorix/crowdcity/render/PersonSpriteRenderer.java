/*
 * Draws every person in one TargetComponent's packed unit buffer as an animated quad with a
 * shadow, and shows spawn effects for new units. processEntity runs inside super.update. It stores
 * the component in state and shows up to 35 effects. update then makes two passes over the same
 * buffer: half-transparent black shadows first, then sprites tinted with the owner's colour
 * through the person shader. drawSprite builds each quad's vertices by hand and picks the
 * animation frame from time, which advances only while the HUD is shown.
 */
package com.drarorix.crowdcity.render;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.core.ScreenMetrics;
import com.core.Shaders;
import com.core.Assets;
import com.game.client.effects.FadeCycleGroup;
import com.drarorix.crowdcity.arena.component.TargetComponent;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.GameConfig;

public class PersonSpriteRenderer extends IteratingSystem {
    private final SpriteBatch  batch;
    private Camera             camera;
    private Texture            texture;
    private ShaderProgram      shader;
    /**
     * Scratch array for one quad: four vertices of five floats (x, y, packed colour, u, v),
     * overwritten by every drawSprite call.
     */
    private float[]            vertices;
    private float              time;
    private FadeCycleGroup     effects;
    /**
     * Set by processEntity on each matching entity, so when several match, update draws only the
     * last one processed.
     */
    private TargetComponent    state;
    
    public PersonSpriteRenderer(SpriteBatch batch, Camera camera, FadeCycleGroup effects) {
        super(Family.all(TargetComponent.class).get());
        vertices = new float[20];
        this.batch = batch;
        this.effects = effects;
        this.batch.maxSpritesInBatch = 10;
        this.camera = camera;
        shader = Shaders.manShader;
        texture = Assets.instance.assets.get("man5.tga", Texture.class);
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }
    
    @Override
    public void update(float deltaTime) {
        // Must run first, because processEntity, called from here, assigns state before the loops
        // read it.
        super.update(deltaTime);
        // While the HUD is hidden, time stops and every person holds its current animation frame.
        if (!GameScreen.hudHidden)
            time += deltaTime;
        batch.begin();
        int        k = 0, l = 0, r;
        float      x, y, rotation;
        Color      c;
        // Shadow pass; each person takes five floats: x, y, rotation, sprite row, colour index.
        for (int i = 0; i < state.target.unitCount; i++) {
            // The row is read at l+3 before l moves. After the two increments and l += 3, l has
            // advanced by five. For example, person 1 starts at l = 5, reads 5, 6 and 7 plus row
            // 8, and leaves l at 10.
            r = MathUtils.floor(state.target.unitsData[l+3]);
            x = state.target.unitsData[l] / GameConfig.scale;
            y = state.target.unitsData[++l] / GameConfig.scale;
            rotation = state.target.unitsData[++l];
            l += 3;
            if (isOnScreen(x, y)) {
                batch.setColor(0, 0, 0, 0.5f);
                // The shadow sits 0.1 right and 0.1 down from the sprite. The origin of 32, 32 is
                // the centre of the 64-pixel quad, which scales by 0.0125 to 0.8 world units.
                drawSprite(texture, r, x - 32.0f + 0.1f, y - 32.0f - 0.1f,
                        32.0f, 32.0f, 64.0f,
                        64.0f, 0.0125f, 0.0125f, rotation, state.target.speeds[i]);
            }
        }
        // Tinted pass with the colour of each person's owner.
        batch.setShader(shader);
        for (int i = 0; i < state.target.unitCount; i++) {
            // Index 4 holds the owner, floored to the key for colorByPlayer.
            c = GameConfig.colorByPlayer.get(MathUtils.floor(state.target.unitsData[k+4]));
            r = MathUtils.floor(state.target.unitsData[k+3]);
            // Stores each person's sprite row in states, one entry per person, in draw order.
            state.target.states[i] = MathUtils.floor(state.target.unitsData[k+3]);
            x = state.target.unitsData[k] / GameConfig.scale;
            y = state.target.unitsData[++k] / GameConfig.scale;
            rotation = state.target.unitsData[++k];
            k += 3;

            if (isOnScreen(x, y)) {
                batch.setColor(c);
                drawSprite(texture, r, x - 32.0f, y - 32.0f,
                        32.0f, 32.0f, 64.0f,
                        64.0f, 0.0125f, 0.0125f, rotation, state.target.speeds[i]);
            }
        }
        // Restores the default shader and white colour so later users of the shared batch are
        // unaffected.
        batch.setShader(null);
        batch.setColor(Color.WHITE);
        batch.end();
    }
    
    // Draws one rotated, scaled quad; the u coordinate picks the animation frame from the elapsed time and phase.
    public void drawSprite(Texture texture, int row, float x, float y,
            float originX, float originY, float width, float height, float scaleX, float scaleY,
            float rotation, float phase) {
        Color color = batch.getColor();
        float packedColor = Color.toFloatBits(color.r, color.g, color.b, color.a);
        float[] vertices = this.vertices;
        if (texture == null) return;
        float worldOriginX = x + originX;
        float worldOriginY = y + originY;
        float fx = -originX;
        float fy = -originY;
        float fx2 = width - originX;
        float fy2 = height - originY;
        // Skips the multiplications when the scale is 1 on both axes.
        if (scaleX != 1 || scaleY != 1) {
            fx *= scaleX;
            fy *= scaleY;
            fx2 *= scaleX;
            fy2 *= scaleY;
        }
        float p1x, p1y, p2x, p2y, p3x, p3y, p4x, p4y;
        // Rotates three corners about the origin; an unrotated quad skips the trig.
        if (rotation != 0) {
            float cos = MathUtils.cosDeg(rotation);
            float sin = MathUtils.sinDeg(rotation);
            float localX = fx, localY = fy;
            p1x = cos * localX - sin * localY;
            p1y = sin * localX + cos * localY;

            localX = fx;
            localY = fy2;
            p2x = cos * localX - sin * localY;
            p2y = sin * localX + cos * localY;

            localX = fx2;
            localY = fy2;
            p3x = cos * localX - sin * localY;
            p3y = sin * localX + cos * localY;
            // The quad is a parallelogram, so p4 = p1 + (p3 - p2) on both axes, which saves a
            // fourth rotation.
            p4x = p1x + (p3x - p2x);
            p4y = p3y - (p2y - p1y);
        } else {
            p1x = fx;
            p1y = fy;
            p2x = fx;
            p2y = fy2;
            p3x = fx2;
            p3y = fy2;
            p4x = fx2;
            p4y = fy;
        }
        p1x += worldOriginX;
        p1y += worldOriginY;
        p2x += worldOriginX;
        p2y += worldOriginY;
        p3x += worldOriginX;
        p3y += worldOriginY;
        p4x += worldOriginX;
        p4y += worldOriginY;
        float u, v, v2, u2;
        // Row 0 cycles 12 frames at 5 per second; other rows cycle 8 frames at 10 per second. Each
        // frame is 1/12 of the texture width. With time 1.3 and phase 0, row 0 gives floor(6.5) =
        // 6, so u = 0.5, and row 1 gives 13 % 8 = 5, so u = 5/12.
        if (row == 0) {
            u = MathUtils.floor((5 * time + phase) % 12) / 12f;
        } else {
            u = MathUtils.floor((10 * time + phase) % 8) / 12f;
        }
        // As used below, v and u2 are the lower and upper v of the row's quarter-height band, and
        // v2 is the right-hand u. Row 1 spans v 0.25 to 0.5.
        v = 0.25f + row / 4f;
        v2 = 1 / 12f + u;
        u2 = 0 + row / 4f;
        // Corners take (u, v), (u, u2), (v2, u2), (v2, v) in the order p1 to p4.
        vertices[0] = p1x;
        vertices[1] = p1y;
        vertices[2] = packedColor;
        vertices[3] = u;
        vertices[4] = v;
        vertices[5] = p2x;
        vertices[6] = p2y;
        vertices[7] = packedColor;
        vertices[8] = u;
        vertices[9] = u2;
        vertices[10] = p3x;
        vertices[11] = p3y;
        vertices[12] = packedColor;
        vertices[13] = v2;
        vertices[14] = u2;
        vertices[15] = p4x;
        vertices[16] = p4y;
        vertices[17] = packedColor;
        vertices[18] = v2;
        vertices[19] = v;
        batch.draw(texture, vertices, 0, 20);
    }
    
    /**
     * Positions are in world units after division by scale. A person counts as visible within 8
     * units horizontally and 10 vertically of the camera position.
     */
    private boolean isOnScreen(float x, float y) {
        return x >= camera.position.x - 8.0f &&
               y >= camera.position.y - 10.0f &&
               x <= camera.position.x + 8.0f &&
               y <= camera.position.y + 10.0f;
    }
    
    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        TargetComponent state2 = stateMapper.get(entity);
        state = state2;
        // The flag is cleared after the loop, so each batch of new units shows its effects once.
        if (state.target.newUnits) {
            // newUnitsPosition holds x, y pairs, so it is the number of effect positions.
            int   i = 0, k = 0, it = state.target.newUnitsPosition.length / 2;
            float x, y;
            // At most 35 effects; the rest of the positions are skipped.
            for (k = 0; k < it; k++) {
                if (k >= 35) break;
                x = state.target.newUnitsPosition[i] / GameConfig.scale;
                y = state.target.newUnitsPosition[++i] / GameConfig.scale;
                // Positions are taken relative to GameConfig.origin and turned by toWorldPosition
                // into the coordinates passed to showNext.
                Vector2 pos = GameConfig.toWorldPosition(x - GameConfig.origin.x,
                        y - GameConfig.origin.y, camera);
                effects.showNext(pos.x, pos.y, 0.8f, 50f * ScreenMetrics.baseScale);
                // Moves i past the y value to the next pair.
                i++;
            }
            state.target.newUnits = false;
        }
    }

    /**
     * Field initialisers run before the constructor body, so the mapper is ready despite being
     * declared last.
     */
    private final ComponentMapper<TargetComponent>   stateMapper  = ComponentMapper.getFor(TargetComponent.class);
}
