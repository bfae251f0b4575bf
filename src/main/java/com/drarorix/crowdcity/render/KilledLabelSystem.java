/*
 * For each entity with body, transform and score HUD components, copies the linked PlayerState's
 * position and rotation into the transform and then reacts only to changes. A new score resizes
 * the label and resets its text. A switch into state 3 shows the icon and plays a tinted fade
 * effect at the player's point. lastScore and lastState on PlayerState hold what was last shown,
 * so each change is handled once.
 */
package com.drarorix.crowdcity.render;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.game.client.effects.FadeCycleGroup;
import com.core.ScreenMetrics;
import com.drarorix.crowdcity.arena.component.BodyComponent;
import com.drarorix.crowdcity.arena.component.ScoreHudComponent;
import com.drarorix.crowdcity.arena.component.TransformComponent;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.GameConfig;

public class KilledLabelSystem extends com.badlogic.ashley.systems.IteratingSystem {

	private ComponentMapper<BodyComponent> bodyMapper;
	private ComponentMapper<TransformComponent> transformMapper;
	private final ComponentMapper<ScoreHudComponent> scoreHudMapper;
	private final Camera camera;
	private FadeCycleGroup fadeGroup;
	/**
	 * Scratch value reused across entities; it holds the last score handled.
	 */
	int score = 0;

	@SuppressWarnings("unchecked")
	public KilledLabelSystem(FadeCycleGroup fadeGroup, Camera camera) {
		super(Family.all(BodyComponent.class,
				TransformComponent.class, ScoreHudComponent.class).get());
		
		this.bodyMapper = ComponentMapper
				.getFor(BodyComponent.class);
		
		this.transformMapper = ComponentMapper
				.getFor(TransformComponent.class);
		
		this.scoreHudMapper = ComponentMapper
				.getFor(ScoreHudComponent.class);
		this.fadeGroup = fadeGroup;
		this.camera = camera;
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {

		BodyComponent body = bodyMapper.get(entity);
		TransformComponent transform = transformMapper.get(entity);
		ScoreHudComponent hud = scoreHudMapper.get(entity);
		
		transform.position.set(body.body.position);
		
		
		transform.rotation = body.body.rotation;
		
		if (body.body.lastScore != body.body.score){
			body.body.lastScore = body.body.score;			
			
			// Example: a score of 99 uses the largest scale, 100 to 999 the middle one, and 1000
			// and up the smallest.
			score = body.body.score;
			// shrink the label as the score gains digits
			if (score < 100){
			hud.label.setFontScale(ScreenMetrics.baseScale * 0.19f,
					ScreenMetrics.baseScale * 0.23f);
			} else
			if (score < 1000){
			hud.label.setFontScale(ScreenMetrics.baseScale * 0.155f,
					ScreenMetrics.baseScale * 0.191f);
			} else
			{
				hud.label.setFontScale(ScreenMetrics.baseScale * 0.105f,
						ScreenMetrics.baseScale * 0.127f);
				}
				
				 hud.score = score;
			hud.label.setText(Integer.toString(score));
		}
		
		if (body.body.lastState != body.body.state){
			body.body.lastState = body.body.state;

			if (body.body.state == 3){
				// highlighted is never cleared here, so the icon and the fade run at most once per
				// entity.
				if (!hud.highlighted){
					hud.highlighted = true;	
					
					
					hud.icon.setVisible(true);
					// GameConfig.origin is the camera's offset from the player, set by
					// CameraSystem; it is subtracted before the camera converts the point with
					// toWorldPosition.
					float tx = (body.body.position.x
							- GameConfig.origin.x
							);
					float ty = (body.body.position.y
							- GameConfig.origin.y
							);
					
					fadeGroup.tint = body.body.color;
					
					Vector2 p = GameConfig.toWorldPosition(tx, ty, camera);
					
					fadeGroup.showNext(
							p.x, p.y, 2.2f,
							 100 * ScreenMetrics.baseScale);				
				
			}
				
			}
			
			
		}
		
		// Shown every frame while input is enabled, whether or not the score changed.
		if (GameScreen.inputEnabled){
			hud.scoreTable.setVisible(true);		
			hud.label.setVisible(true);
		}
		

	}

}
