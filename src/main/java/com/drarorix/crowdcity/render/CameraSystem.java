package com.drarorix.crowdcity.render;

import com.badlogic.a.a.b;
import com.badlogic.a.a.e;
import com.badlogic.a.a.h;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.af;
import com.badlogic.gdx.math.ag;
import com.core.ScreenMetrics;
import com.drarorix.crowdcity.arena.component.PhysicsBodyComponent;
import com.drarorix.crowdcity.game.world.PlayerState;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.GameConfig;

/**
 * Moves both cameras with the entity's player and turns touch drags into that player's steering
 * direction.
 */
public class CameraSystem extends com.badlogic.a.c.a {

	private final b<PhysicsBodyComponent> physicsBodyMapper;
	private final OrthographicCamera orthoCamera;
	private final PerspectiveCamera perspCamera;
	
	private float offsetX = 0;
	private float offsetY = 0;
	private af touchOrigin = af.c;
	private boolean touchStarted = false;

	@SuppressWarnings("unchecked")
	public CameraSystem(OrthographicCamera ortho, PerspectiveCamera persp) {
		super(h.a(PhysicsBodyComponent.class).b());

		this.physicsBodyMapper = b
				.a(PhysicsBodyComponent.class);

		orthoCamera = ortho;

		perspCamera = persp;

	}

	@Override
	protected void a(e entity, float deltaTime) {

		PhysicsBodyComponent physicsBodyComponent = physicsBodyMapper
				.a(entity);
		PlayerState hit = physicsBodyComponent.hitBody;

		float x = physicsBodyComponent.hitBody.position.d;
		float y = physicsBodyComponent.hitBody.position.e;
		
		// The player's score drives camera height; at score 1000 the target height is 15 + 3 = 18.
		GameConfig.instance.zoomDistance = physicsBodyComponent.hitBody.score;
		
		positionCameras(x, y);
		
		if (GameScreen.inputEnabled && !GameScreen.hudHidden && !GameScreen.gameOver){
			if (g.d.e()){
			
				// steering direction is the drag from where the touch began
				if (!touchStarted){
					// The origin is fixed on the first frame of a touch and cleared when the touch
					// ends, so the direction follows the whole drag.
					touchOrigin = new af(g.d.a(),
		            ScreenMetrics.screenHeight -  g.d.c());
					touchStarted = true;
				}
				hit.direction = new af(g.d.a(),
		            ScreenMetrics.screenHeight -  g.d.c()).b(touchOrigin).d();
				
				
				followWithDrift(perspCamera, hit.position, hit.direction);
				
				}
				else {
					// Releasing the touch zeroes the direction and eases the camera back toward
					// the player.
					hit.direction  = af.c;
					followPlayer(perspCamera, hit.position);
					touchStarted = false;
					
				}
				// Read by KilledLabelSystem to place the fade effect.
				GameConfig.origin = new af(perspCamera.position.a, perspCamera.position.b)
					.b(hit.position);
		
		}
		

	}

	/**
	 * Nothing moves while the HUD is hidden. The perspective camera snaps to height 15 only while
	 * input is disabled.
	 */
	private void positionCameras(float x, float y) {
		if ( !GameScreen.hudHidden)  {
			
		orthoCamera.position.a(new ag(x, y, 0));
		orthoCamera.update();		
		
		if (!GameScreen.inputEnabled){
			perspCamera.position.a(new ag(x, y, 15));
			perspCamera.lookAt(x, y, 0);
		}

			
		}
	}

	private void followWithDrift(Camera cam, af target, af direction) {
		af currentPos = new af(cam.position.a, cam.position.b);
		af camOffset = new af(offsetX, offsetY);
		af step = direction.a().d().a(0.02f);		
		// Both checks use 1.3 as the drift bound; keep the two constants equal.
		if (camOffset.c(step).b() < 1.3f){
		offsetX += step.d;
		offsetY += step.e;
		}
		
		if (camOffset.b() >= 1.3F){			
			camOffset = camOffset.b(1.3f);
			offsetX = camOffset.d;
			offsetY = camOffset.e;			
			
		}
		
		currentPos.d = target.d + offsetX;
		currentPos.e = target.e + offsetY;	
		
		float zoomDistance = 15 + 0.003f * GameConfig.instance.zoomDistance;
		
		// Height eases 5% of the way to the target each frame, e.g. from 15 toward 18 the next
		// value is 15.15.
		float z = (cam.position.c + (zoomDistance - cam.position.c) * 0.05f);	
		
		cam.position.a(currentPos, z);			

		cam.lookAt(currentPos.d, currentPos.e, 0);
		
	}
	
	private void followPlayer(Camera cam, af target) {
		af currentPos = new af(cam.position.a, cam.position.b);
		
		float cf = 0.02f;
		
		// Closes 2% of the remaining gap per frame, e.g. camera at 0 and target at 10 gives 0.2.
		float x = (cam.position.a + (target.d - cam.position.a) * cf);
		float y = (cam.position.b + (target.e - cam.position.b) * cf);

		currentPos.d = x;
		currentPos.e = y;
		
		float zoomDistance = 15 + 0.003f * GameConfig.instance.zoomDistance;
		float z = (cam.position.c + (zoomDistance - cam.position.c) * 0.05f);			
		
		cam.position.a(currentPos, z);		

		cam.lookAt(currentPos.d, currentPos.e, 0);
	}
	
	
}
