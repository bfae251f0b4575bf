package com.drarorix.crowdcity;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.core.Updatable;
import com.drarorix.crowdcity.game.world.GameController;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.screen.GameScreen;
import com.game.client.screens.ScreenNavigator;
import com.lorreza.crowdcity.JniEngineProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game as DesktopLauncher does (real window, real GL, the assets folder as working
 * directory), with its saves in a fresh folder, and drives it from the test thread.
 */
public class RunningGame {

	public final DesktopLauncher.DesktopStorage storage;
	private String window;

	public RunningGame(SaveData save, Updatable services) throws Exception {
		this(save, services, () -> {});
	}

	/** afterCreate runs on the render thread once the game has loaded its assets, before the game screen opens. */
	public RunningGame(SaveData save, Updatable services, Runnable afterCreate) throws Exception {
		File folder = Files.createTempDirectory("saves").toFile();
		storage = new DesktopLauncher.DesktopStorage(folder);
		if (save != null) {
			storage.save("save", save);
		}
		NativeGame game = new NativeGame(new JniEngineProvider(), storage, services) {
			@Override
			public void create() {
				super.create();
				afterCreate.run();
			}
		};
		Thread thread = new Thread(() -> new Lwjgl3Application(game, DesktopLauncher.config()));
		thread.setDaemon(true);
		thread.start();
		waitFor("the game screen", () -> game.getScreen() instanceof GameScreen);
		// The main menu's first frames.
		frames(5);
	}

	/** Runs the task on the render thread and gives back its result. */
	public <T> T call(Callable<T> task) throws Exception {
		for (int i = 0; i < 300 && Gdx.app == null; i++) {
			Thread.sleep(100);
		}
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(task.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		return result.get(30, TimeUnit.SECONDS);
	}

	public void run(Runnable task) throws Exception {
		call(() -> {
			task.run();
			return null;
		});
	}

	public void frames(int count) throws Exception {
		long end = call(() -> Gdx.graphics.getFrameId()) + count;
		waitFor(count + " frames", () -> Gdx.graphics.getFrameId() >= end);
	}

	public void seconds(float seconds) throws Exception {
		Thread.sleep((long) (seconds * 1000));
		frames(1);
	}

	public void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			if (Gdx.app != null && Boolean.TRUE.equals(call(condition))) {
				return;
			}
			Thread.sleep(100);
		}
		assertTrue("waited for " + what, false);
	}

	public GameScreen screen() {
		return ScreenNavigator.getInstance().getScreen(GameScreen.class);
	}

	public SaveData saved() {
		return (SaveData) storage.load("save");
	}

	/** Moves and presses the real pointer of the game's window, as a player does. */
	public void pointer(String... actions) throws Exception {
		if (window == null) {
			Process search = new ProcessBuilder("xdotool", "search", "--sync", "--name", "Town Crowd").start();
			window = new String(search.getInputStream().readAllBytes()).trim().split("\\s+")[0];
		}
		StringBuilder command = new StringBuilder();
		for (String action : actions) {
			command.append(action.startsWith("mousemove") ? action.replace("mousemove", "mousemove --window " + window) : action).append(' ');
		}
		Process xdotool = new ProcessBuilder(("xdotool " + command).trim().split(" ")).inheritIO().start();
		assertTrue(xdotool.waitFor(10, TimeUnit.SECONDS) && xdotool.exitValue() == 0);
		frames(2);
	}

	/** Window coordinates of the actor's centre. */
	public String at(Actor actor) throws Exception {
		Vector2 point = call(() -> actor.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
		return "mousemove " + (int) point.x + " " + (int) point.y;
	}

	/** Presses and releases on the actor's centre, then moves the pointer off it. */
	public void tap(Actor actor) throws Exception {
		pointer(at(actor), "click 1");
		pointer("mousemove 1 1");
	}

	/** Taps the centre of the part of the actor that shows inside clip (a scroll pane, say). */
	public void tapWithin(Actor actor, Actor clip) throws Exception {
		Vector2 point = call(() -> {
			Vector2 low = actor.localToStageCoordinates(new Vector2(0, 0));
			Vector2 high = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
			Vector2 clipLow = clip.localToStageCoordinates(new Vector2(0, 0));
			Vector2 clipHigh = clip.localToStageCoordinates(new Vector2(clip.getWidth(), clip.getHeight()));
			return actor.getStage().stageToScreenCoordinates(new Vector2(
					(Math.max(low.x, clipLow.x) + Math.min(high.x, clipHigh.x)) / 2,
					(Math.max(low.y, clipLow.y) + Math.min(high.y, clipHigh.y)) / 2));
		});
		pointer("mousemove " + (int) point.x + " " + (int) point.y, "click 1");
		pointer("mousemove 1 1");
	}

	/** Presses at the window's centre and drags by dx, dy pixels (y down); the touch is held. */
	public void drag(int dx, int dy) throws Exception {
		pointer("mousemove 240 400", "mousedown 1");
		pointer("mousemove " + (240 + dx / 2) + " " + (400 + dy / 2), "mousemove " + (240 + dx) + " " + (400 + dy));
	}

	public void release() throws Exception {
		pointer("mouseup 1");
	}

	public void key(String key) throws Exception {
		pointer("windowfocus --sync " + window, "key " + key);
	}

	/**
	 * Stands in for a Sound or Music of Assets: OpenAL finds no device under Xvfb, so real ones never
	 * play. Counts plays and keeps whether the music plays.
	 */
	public static class Played implements InvocationHandler {
		public int plays;
		public boolean playing;

		public <T> T as(Class<T> type) {
			return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this));
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			switch (method.getName()) {
				case "play": plays++; playing = true; break;
				case "pause": case "stop": playing = false; break;
				case "isPlaying": return playing;
			}
			Class<?> type = method.getReturnType();
			return type == long.class ? 0L : type == float.class ? 0f : type == boolean.class ? false : null;
		}
	}

	/** The actor, or the first of its descendants, that has a listener of the given class name. */
	public static Actor withListener(Actor actor, String listener) {
		for (EventListener l : actor.getListeners()) {
			if (l.getClass().getSimpleName().equals(listener)) {
				return actor;
			}
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				Actor found = withListener(child, listener);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Keeps, in order, the target of each press that reaches the actor; call it on the render thread. */
	public static List<Actor> pressTargets(Actor actor) {
		List<Actor> targets = new ArrayList<>();
		actor.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				targets.add(event.getTarget());
				return false;
			}
		});
		return targets;
	}

	/** A field of the object, private ones and inherited ones included. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	/** The round's controller, which GameScreen keeps to itself. */
	public GameController controller() throws Exception {
		return field(screen(), "controller");
	}
}
