/*
 * Each frame, for every entity with a PhysicsBodyComponent, reads the linked PlayerState, feeds
 * its score into the zoom and places the cameras. While input is enabled, the HUD is shown and the
 * game is not over, a touch drag sets the player's steering direction and the perspective camera
 * leads the player that way; with no touch it eases back toward the player. offsetX, offsetY,
 * touchOrigin and touchStarted carry over between frames. GameConfig.origin is published as the
 * camera's offset from the player, for KilledLabelSystem.
 */
package com.drarorix.crowdcity.render;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.core.ScreenMetrics;
import com.drarorix.crowdcity.arena.component.PhysicsBodyComponent;
import com.drarorix.crowdcity.game.world.PlayerState;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.GameConfig;

public class CameraSystem extends com.badlogic.ashley.systems.IteratingSystem {

	private final ComponentMapper<PhysicsBodyComponent> physicsBodyMapper;
	private final OrthographicCamera orthoCamera;
	private final PerspectiveCamera perspCamera;
	
	private float offsetX = 0;
	private float offsetY = 0;
	private Vector2 touchOrigin = Vector2.Zero;
	private boolean touchStarted = false;

	@SuppressWarnings("unchecked")
	public CameraSystem(OrthographicCamera ortho, PerspectiveCamera persp) {
		super(Family.all(PhysicsBodyComponent.class).get());

		this.physicsBodyMapper = ComponentMapper
				.getFor(PhysicsBodyComponent.class);

		orthoCamera = ortho;

		perspCamera = persp;

	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {

		PhysicsBodyComponent physicsBodyComponent = physicsBodyMapper
				.get(entity);
		PlayerState hit = physicsBodyComponent.hitBody;

		float x = physicsBodyComponent.hitBody.position.x;
		float y = physicsBodyComponent.hitBody.position.y;
		
		// The score doubles as zoom input: the follow methods raise the target height by 0.003 per
		// point.
		GameConfig.zoomDistance = physicsBodyComponent.hitBody.score;
		
		positionCameras(x, y);
		
		if (GameScreen.inputEnabled && !GameScreen.hudHidden && !GameScreen.gameOver){
			if (Gdx.input.isTouched()){
			
				// steering direction is the drag from where the touch began
				if (!touchStarted){
					// Screen y is flipped so that dragging up gives a positive y, matching world
					// y.
					touchOrigin = new Vector2(Gdx.input.getX(),
		            ScreenMetrics.screenHeight -  Gdx.input.getY());
					touchStarted = true;
				}
				// Example: the touch began at (100, 100) and is now at (103, 104), giving
				// direction (0.6, 0.8).
				hit.direction = new Vector2(Gdx.input.getX(),
		            ScreenMetrics.screenHeight -  Gdx.input.getY()).sub(touchOrigin).nor();
				
				
				followWithDrift(perspCamera, hit.position, hit.direction);
				
				}
				else {
					hit.direction  = Vector2.Zero;
					followPlayer(perspCamera, hit.position);
					// Cleared so that the next touch records a fresh origin.
					touchStarted = false;
					
				}
				GameConfig.origin = new Vector2(perspCamera.position.x, perspCamera.position.y)
					.sub(hit.position);
		
		}
		

	}

	private void positionCameras(float x, float y) {
		if ( !GameScreen.hudHidden)  {
			
		orthoCamera.position.set(new Vector3(x, y, 0));
		orthoCamera.update();		
		
		// Before input is enabled, the perspective camera sits 15 above the player, looking
		// straight down.
		if (!GameScreen.inputEnabled){
			perspCamera.position.set(new Vector3(x, y, 15));
			perspCamera.lookAt(x, y, 0);
		}

			
		}
	}

	private void followWithDrift(Camera cam, Vector2 target, Vector2 direction) {
		Vector2 currentPos = new Vector2(cam.position.x, cam.position.y);
		Vector2 camOffset = new Vector2(offsetX, offsetY);
		Vector2 step = direction.cpy().nor().scl(0.02f);		
		// add changes camOffset in place, so this test and the clamp below both see the offset
		// plus this frame's step. At 0.02 per frame, the offset reaches its 1.3 cap after about 65
		// frames.
		if (camOffset.add(step).len() < 1.3f){
		offsetX += step.x;
		offsetY += step.y;
		}
		
		if (camOffset.len() >= 1.3F){			
			camOffset = camOffset.limit(1.3f);
			offsetX = camOffset.x;
			offsetY = camOffset.y;			
			
		}
		
		currentPos.x = target.x + offsetX;
		currentPos.y = target.y + offsetY;	
		
		// Example: a score of 1000 gives a target height of 18; from z 15 the camera moves 5% of
		// the gap this frame, to 15.15.
		float zoomDistance = 15 + 0.003f * GameConfig.zoomDistance;
		
		float z = (cam.position.z + (zoomDistance - cam.position.z) * 0.05f);	
		
		cam.position.set(currentPos, z);			

		cam.lookAt(currentPos.x, currentPos.y, 0);
		
	}
	
	private void followPlayer(Camera cam, Vector2 target) {
		Vector2 currentPos = new Vector2(cam.position.x, cam.position.y);
		
		float cf = 0.02f;
		
		// Moves 2% of the remaining gap per frame; for example, x 10 heading toward 20 becomes
		// 10.2.
		float x = (cam.position.x + (target.x - cam.position.x) * cf);
		float y = (cam.position.y + (target.y - cam.position.y) * cf);

		currentPos.x = x;
		currentPos.y = y;
		
		float zoomDistance = 15 + 0.003f * GameConfig.zoomDistance;
		float z = (cam.position.z + (zoomDistance - cam.position.z) * 0.05f);			
		
		cam.position.set(currentPos, z);		

		cam.lookAt(currentPos.x, currentPos.y, 0);
	}
	
	
}
