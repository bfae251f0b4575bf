/*
 * Keeps a fixed pool of identical actors, either copies of one image or centred text labels,
 * parked one screen width off to the left, hidden and fully transparent. Each showNext call takes
 * the next actor in round-robin order, centres it on a point, tints it and makes it opaque, then
 * fades it out while it rises. A ResetActorRunnable then parks the actor again.
 */
package com.game.client.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.core.ScreenMetrics;
import com.ui.image.StretchedImage;
import com.ui.label.ShaderLabel;

import java.util.ArrayList;
import java.util.List;

public class FadeCycleGroup extends Group {

	private List<Actor> actors = new ArrayList<Actor>();
	private int count;
	private int currentIndex;

	public Color tint = Color.WHITE;

	public FadeCycleGroup() {
	}

	public FadeCycleGroup(Actor actor, int count) {

		this.count = count;

		for (int i = 0; i < count; ++i) {

			// The passed actor must be an Image or the cast fails; each copy is 30 by 20 scaled
			// units with its origin at its centre.
			Actor created = new StretchedImage((Image) actor);
			created.setSize(30 * ScreenMetrics.baseScale, 20 * ScreenMetrics.baseScale);
			created.setOrigin(created.getWidth() / 2, created.getHeight() / 2);
			created.setPosition(-ScreenMetrics.screenWidth, 0);
			// A zero-length fade makes the copy transparent at once, so it stays invisible until
			// showNext fades it in.
			created.addAction(Actions.fadeOut(0));
			created.setVisible(false);
			addActor(created);

			actors.add(created);
		}

		setTransform(true);
	}

	public FadeCycleGroup(CharSequence text, Skin skin, String style, int cycleCount) {

		this.count = cycleCount;

		for (int i = 0; i < cycleCount; ++i) {

			Actor created = new ShaderLabel(text, skin, style);
			((ShaderLabel) created).setAlignment(Align.center);
			created.setSize(200 * ScreenMetrics.baseScale, 100 * ScreenMetrics.baseScale);
			created.setOrigin(created.getWidth() / 2, created.getHeight() / 2);
			created.setPosition(-ScreenMetrics.screenWidth, 0);
			created.addAction(Actions.fadeOut(0));
			created.setVisible(false);
			addActor(created);

			actors.add(created);
		}

		setTransform(true);
	}

	/**
	 * Needs at least one pooled actor; after the no-argument constructor the list is empty and get
	 * throws.
	 */
	public void showNext(float x, float y, float duration, float raiseDistance) {

		Actor actor = actors.get(currentIndex);
		actor.setVisible(true);
		actor.setColor(tint);
		actor.setPosition(x - actor.getWidth() / 2, y - actor.getHeight() / 2);
		actor.addAction(Actions.fadeIn(0));
		actor.addAction(Actions.sequence(
				Actions.parallel(
						Actions.fadeOut(duration, Interpolation.fade),
						Actions.moveTo(actor.getX(), actor.getY() + raiseDistance, duration,
								Interpolation.swingOut)
						),
				Actions.run(new ResetActorRunnable(this, actor))));

		++currentIndex;
		if (currentIndex == count) {
			currentIndex = 0;
		}
	}

}
