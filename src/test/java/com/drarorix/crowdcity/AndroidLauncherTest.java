/*
 * Creates the Android launcher activity under Robolectric and checks what creation wires up: a
 * layout holding the GL surface view and the ad banner, file saves in LoadingScreen.game and the
 * JNI engine in NativeGame.engineProvider. The other tests drive the AdManager that the launcher
 * leaves in LoadingScreen.resources and read the intents it starts from the shadowed activity.
 */
package com.drarorix.crowdcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;

import com.drarorix.crowdcity.save.SaveData;
import com.game.client.launcher.LoadingScreen;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorreza.crowdcity.JniEngineProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	private AndroidLauncher launcher;
	private AdManager ads;

	@Before
	public void launch() {
		// Only create() is run, so everything checked here must already be set up by onCreate.
		launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
		// The cast expects the launcher to have put an AdManager in LoadingScreen.resources.
		ads = (AdManager) LoadingScreen.resources;
	}

	@Test
	public void launchBuildsGameViewAndBanner() {
		assertSame(launcher.layout, ((android.view.ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0));
		// Exactly two children: the game view at index 0 and the banner at index 1.
		assertEquals(2, launcher.layout.getChildCount());
		assertTrue(launcher.layout.getChildAt(0) instanceof GLSurfaceView);
		assertSame(ads.adView, launcher.layout.getChildAt(1));
		assertTrue(LoadingScreen.game instanceof FileStorage);
		assertTrue(NativeGame.engineProvider instanceof JniEngineProvider);
	}

	@Test
	public void rateOpensStoreAppOrElseStorePage() {
		ads.rateApp();
		// getNextStartedActivity takes the intent off the queue, so each call sees only the next
		// one started.
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=com.drarorix.crowdcity"), intent.getData());

		// With no store app the same page opens in a browser.
		shadowOf(launcher.getApplication()).checkActivities(true);
		Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarorix.crowdcity"));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "browser";
		info.activityInfo.name = "Browser";
		shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(browser, info);
		ads.rateApp();
		assertEquals(browser.getData(), shadowOf(launcher).getNextStartedActivity().getData());
	}

	@Test
	public void shareSendsStoreLinkThroughChooser() {
		ads.shareApp();
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("http://play.google.com/store/apps/details?id=com.drarorix.crowdcity", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(launcher.getString(R.string.shareSubject), send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void stopShowsLoadedInterstitialElseLoadsOne() {
		// An array so the anonymous listener can change the count.
		final int[] closed = {0};
		final AdCloseListener reload = new AdCloseListener(ads);
		// Counts each close and still runs AdCloseListener, whose reload is what lets the second
		// show find a loaded ad.
		AdListener counting = new AdListener() {
			@Override
			public void onAdClosed() {
				closed[0]++;
				reload.onAdClosed();
			}
		};
		ads.interstitial.setAdListener(counting);
		ads.showInterstitial();
		// The close is expected to have run by the time showInterstitial returns.
		assertEquals(1, closed[0]);
		// Closing loaded the next one, which the next stop shows.
		ads.showInterstitial();
		assertEquals(2, closed[0]);

		// A fresh ad has nothing loaded, so showInterstitial must load instead of show: the count
		// stays at 2 and isLoaded turns true.
		ads.interstitial = new InterstitialAd(launcher);
		ads.interstitial.setAdListener(counting);
		ads.showInterstitial();
		assertEquals(2, closed[0]);
		assertTrue(ads.interstitial.isLoaded());
	}

	@Test
	public void bannerHiddenOnLoadAndToggledBySetActive() {
		AdView banner = ads.adView;
		assertEquals(View.GONE, banner.getVisibility());
		ads.setBannerVisible(true);
		// The visibility is read only after the main looper runs its queued work, so
		// setBannerVisible may post its change there.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		ads.setBannerVisible(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void fileStorageKeepsSavesByName() {
		SaveData data = new SaveData();
		data.coins = 1234;
		data.mapIndex = 2;
		data.skinIndex = 5;
		data.musicEnabled = false;
		data.playerName = "Tester";
		LoadingScreen.game.save("save", data);

		SaveData loaded = (SaveData) LoadingScreen.game.load("save");
		assertEquals(1234, loaded.coins);
		assertEquals(2, loaded.mapIndex);
		assertEquals(5, loaded.skinIndex);
		assertEquals(false, loaded.musicEnabled);
		// soundEnabled was never set, so its default must come back through the save and load too.
		assertEquals(true, loaded.soundEnabled);
		assertEquals("Tester", loaded.playerName);
		// The save lands in the app's files folder under the name given.
		assertTrue(new java.io.File(launcher.getFilesDir(), "save").exists());
		assertNull(LoadingScreen.game.load("never"));
	}
}
