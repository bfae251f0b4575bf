package com.drarorix.crowdcity;

import static org.junit.Assert.assertEquals;

import com.core.Updatable;
import com.drarorix.crowdcity.gameover.GameOverDialog;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.gameover.PauseOverlay;
import com.drarorix.crowdcity.gameover.SettingsDialog;
import com.drarorix.crowdcity.gameover.SkinsDialog;
import com.drarorix.crowdcity.gameover.TownSelectScreen;
import com.drarorix.crowdcity.screen.GameScreen;
import com.ui.base.BaseScreen;
import com.ui.base.ScreenManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The platform services (LoadingScreen.resources) as the buttons and screens call them: RATE is
 * rateApp(), SHARE is shareApp(), leaving a menu dialog, the pause panel or a round is
 * showInterstitial(), and the banner is off on the splash and on in the game.
 */
public class PlatformServicesTest {

	/** Records the calls; setBannerVisible only when its value changes (the game screen sets it every frame). */
	static class Recorder implements Updatable {
		final List<String> calls = new ArrayList<>();
		final List<Boolean> banner = new ArrayList<>();

		@Override
		public synchronized void rateApp() {
			calls.add("rate");
		}

		@Override
		public synchronized void shareApp() {
			calls.add("share");
		}

		@Override
		public synchronized void showInterstitial() {
			calls.add("interstitial");
		}

		@Override
		public synchronized void setBannerVisible(boolean active) {
			if (banner.isEmpty() || banner.get(banner.size() - 1) != active) {
				banner.add(active);
			}
		}

		synchronized List<String> take() {
			List<String> taken = new ArrayList<>(calls);
			calls.clear();
			return taken;
		}
	}


	private RunningGame game;
	private final Recorder services = new Recorder();

	<T extends BaseScreen> T overlay(Class<T> type) throws Exception {
		return game.call(() -> ScreenManager.getInstance().get(type));
	}

	/** Opens a menu dialog with the menu's button and leaves it with its close button. */
	void openAndClose(String button, Class<? extends BaseScreen> type, String closeListener) throws Exception {
		game.tap(RunningGame.field(overlay(MainMenuScreen.class), button));
		BaseScreen dialog = overlay(type);
		game.waitFor(type.getSimpleName(), () -> dialog.isActive() && dialog.isVisible());
		game.seconds(1);
		game.tap(game.call(() -> RunningGame.withListener(dialog, closeListener)));
		game.waitFor(type.getSimpleName() + " closed", () -> !dialog.isActive() && !dialog.isVisible());
		assertEquals(type.getSimpleName(), Arrays.asList("interstitial"), services.take());
	}

	@Test
	public void buttonsAndScreensCallThePlatformServices() throws Exception {
		game = new RunningGame(null, services);
		game.waitFor("the town's model", () -> game.screen().townModel != null);
		assertEquals(Arrays.asList(false, true), game.call(() -> new ArrayList<>(services.banner)));
		MainMenuScreen menu = overlay(MainMenuScreen.class);
		game.seconds(0.5f);

		game.tap(RunningGame.field(menu, "rateButton"));
		game.tap(RunningGame.field(menu, "shareButton"));
		assertEquals(Arrays.asList("rate", "share"), services.take());

		openAndClose("settingsButton", SettingsDialog.class, "CloseSettingsListener");
		openAndClose("skinsButton", SkinsDialog.class, "SaveSkinsListener");
		openAndClose("townsButton", TownSelectScreen.class, "CloseClickListener");

		// Leaving the round from the pause panel.
		game.tap(RunningGame.field(menu, "playButton"));
		PauseOverlay pause = overlay(PauseOverlay.class);
		game.waitFor("the round", () -> GameScreen.inputEnabled && pause.isActive());
		game.seconds(1);
		game.tap(RunningGame.field(pause, "pauseButton"));
		game.waitFor("the pause panel", () -> GameScreen.hudHidden);
		game.seconds(1);
		game.tap(RunningGame.field(pause, "exitButton"));
		game.waitFor("the next round's menu", () -> ScreenManager.getInstance().get(MainMenuScreen.class) != menu);
		assertEquals(Arrays.asList("interstitial"), services.take());

		// The end of a round, then the results' RATE and SHARE.
		MainMenuScreen next = overlay(MainMenuScreen.class);
		game.seconds(1);
		game.tap(RunningGame.field(next, "playButton"));
		PauseOverlay round = overlay(PauseOverlay.class);
		game.waitFor("the round", () -> GameScreen.inputEnabled && round.isActive());
		game.run(() -> {
			for (int i = 0; i < 1000 && !GameScreen.hudHidden; i++) {
				round.tick();
			}
		});
		GameOverDialog results = overlay(GameOverDialog.class);
		game.waitFor("the results", () -> results.isActive());
		assertEquals(Arrays.asList("interstitial"), services.take());
		game.seconds(1.5f);
		game.tap(RunningGame.field(results, "rateButton"));
		game.tap(RunningGame.field(results, "shareButton"));
		assertEquals(Arrays.asList("rate", "share"), services.take());
		assertEquals(Arrays.asList(false, true), game.call(() -> new ArrayList<>(services.banner)));
	}
}
