package jp.obdeTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import net.nend.android.NendAdView;
import selvevik.app.KonohoshiwokesuSP.GameScreen;
import server.StandInServer;

/** The ad jobs from the app's start (behind the brand check). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	StandInServer server;

	@Before
	public void resetStandIns() {
		// The SDK stand-ins keep static state across tests in one JVM.
		AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
		AdfurikunIntersAd.showCount = 0;
		InterstitialAd.showCount = 0;
		AdfurikunMovieReward.playCount = 0;
		AdView.failLoadsForTest = false;
		TJPlacement.showCount = 0;
		Tapjoy.setCurrencyBalanceForTest(0);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.clearProxy();
			server.stop();
		}
	}

	/** Starts the stand-in server with these ad weights (null: its data file's). */
	void serve(String weights) {
		server = StandInServer.start();
		server.useAsProxy();
		if (weights != null)
			server.setAdWeights(weights);
	}

	/** The app from its start up to the title, the intro done. */
	static AppDriver start() {
		AppDriver app = new AppDriver().behindBrandCheck().surface(960, 640).frames(70);
		assertFalse(app.introActive());
		return app;
	}

	/** Frames (real time passing, for the SDKs' and banners' timers) until done holds, at most 10 s. */
	static void until(AppDriver app, java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			SystemClock.sleep(20);
			app.frames(1);
		}
	}

	static GameScreen scene(AppDriver app) {
		return (GameScreen) app.game.engine;
	}

	static AdController ads(AppDriver app) {
		return app.game.adHandler;
	}

	static void tapButton(AppDriver app, int id) {
		ButtonEntry b = scene(app).buttons[id];
		app.tapBase(b.left + b.width / 2, b.top + b.height / 2);
	}

	/** The newest dialog, after its opening animation. */
	static AdEntry dialog(AppDriver app) {
		app.frames(10);
		NodeHead<AdEntry> items = app.game.appHelper.items;
		return items.head == null ? null : items.head.prev;
	}

	/** Taps button btn (0-2) of the newest dialog where MenuController hit-tests it. */
	static void tapDialogButton(AppDriver app, int btn) {
		AdEntry d = dialog(app);
		int[] bounds = app.game.appHelper.buttonBounds[d.displayCounts[btn]];
		app.tapBase(d.rowX[btn] + bounds[2] / 4, d.rowY[btn] + bounds[3] / 4);
		app.frames(10);
	}

	/** Goes from the title to the home screen (Start, OK). */
	static void toHome(AppDriver app) throws Exception {
		tapButton(app, GameScreen.B_START);
		tapDialogButton(app, 0);
		until(app, () -> scene(app).currentScreen == scene(app).homeScreen);
		// Notices shown on arrival (first visit) are closed with their first button.
		for (int i = 0; i < 5 && dialog(app) != null; i++)
			tapDialogButton(app, 0);
	}

	// Job 1: banner slot 0 shows the picked network at bannerX/bannerY; a failed load rotates.
	@Test
	public void bannerSlotZeroShowsThePickedNetworkAndAFailedLoadRotates() throws Exception {
		AppDriver app = start();
		AdBannerManager slot = ads(app).banners.get(0);
		// Default weights (no server answer): AdMob, the only banner network with weight.
		until(app, () -> slot.adContentView instanceof AdView);
		FontRenderer v = app.game.viewTransform;
		// bannerX/bannerY 1/1: centred at the bottom.
		assertEquals((GameController.viewWidth - 320) / 2 * v.scale, slot.container.getX(), 0.5f);
		assertEquals((GameController.viewHeight - 50) * v.scale, slot.container.getY(), 0.5f);
		assertSame(slot.container, slot.adContentView.getParent());
		assertEquals(View.VISIBLE, slot.container.getVisibility());
	}

	// Job 1 (rule): a failed load rotates to another network.
	@Test
	public void aFailedBannerLoadRotatesToAnotherNetwork() throws Exception {
		serve("used~1~jishaAd~0~adMob~50~nend~50");
		AdView.failLoadsForTest = true;
		AppDriver app = start();
		AdBannerManager slot = ads(app).banners.get(0);
		until(app, () -> slot.adContentView instanceof NendAdView);
	}

	// Job 1: an own-app banner (own-app list from the server) shows its image; a tap opens its
	// store link and sends its analytics event.
	@Test
	public void anOwnAppBannerShowsItsImageAndATapOpensItsStoreLink() throws Exception {
		// The server's own-app list, with PNG slot-0 banners (Robolectric decodes no GIF Movie).
		java.io.File data = java.io.File.createTempFile("ads", ".txt");
		java.nio.file.Files.write(data.toPath(), java.util.Arrays.asList("[adWeights]", "used~1~jishaAd~2",
				"[adAppList.csv]", "own01;jp.example.own01;0;1;1;320;50;png;300;250;png;3;a;b;c;d;e;f"));
		System.setProperty("standin.data", data.getPath());
		serve(null);
		System.clearProperty("standin.data");
		AppDriver app = new AppDriver().behindBrandCheck();
		long end = System.currentTimeMillis() + 10000;
		while (app.game.layers.isEmpty() && System.currentTimeMillis() < end) {
			SystemClock.sleep(20);
			app.idle();
		}
		// The list is there when banner slot 0 is added: its first pick is an own app.
		app.surface(960, 640);
		AdBannerManager slot = ads(app).banners.get(0);
		until(app, () -> slot.bannerView != null);
		AdIconView banner = slot.bannerView;
		assertSame(slot.container, banner.getParent());
		String url = app.game.storeUrl + AdSpec.findByKey(app.game.layers, banner.appKey).label;
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "Store";
		Shadows.shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(view, store);
		int hits = Tracker.sentHits.size();
		long t = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(url, Shadows.shadowOf(app.activity).getNextStartedActivity().getDataString());
		assertTrue(Tracker.sentHits.subList(hits, Tracker.sentHits.size()).toString().contains("AdClickData"));
	}

	// Job 2: banners hide while a dialog is open and come back; side icons slide in and away.
	@Test
	public void bannersAndIconsGiveWayToADialog() throws Exception {
		AppDriver app = start();
		AdBannerManager slot = ads(app).banners.get(0);
		until(app, () -> slot.adContentView instanceof AdView);
		tapButton(app, GameScreen.B_SETTINGS);
		dialog(app);
		assertEquals(View.INVISIBLE, slot.container.getVisibility());
		// The two side icons (slots 10 and 11) stand beside the dialog.
		int side = 0;
		for (Integer k : ads(app).iconLayouts.keySet())
			if (k % 100 >= 10 && ads(app).iconLayouts.get(k).getParent() == app.game.rootLayout)
				side++;
		assertEquals(2, side);
		tapDialogButton(app, 0);
		until(app, () -> app.game.appHelper.items.head == null);
		org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		app.frames(2);
		assertEquals(View.VISIBLE, slot.container.getVisibility());
		for (Integer k : ads(app).iconLayouts.keySet())
			if (k % 100 >= 10)
				assertEquals(null, ads(app).iconLayouts.get(k).getParent());
	}

	// Job 4: Back on the title shows the loaded end ad, whose custom close quits; with no end ad
	// the quit dialog shows.
	@Test
	public void backShowsTheEndAdOrElseTheQuitDialog() throws Exception {
		AppDriver app = start();
		app.back();
		assertEquals(1, AdfurikunIntersAd.lastShownIndex);
		assertTrue(app.activity.isFinishing());

		serve("used~1~endADFURI~0");
		AppDriver other = start();
		until(other, () -> !ads(other).serverFetching);
		other.back();
		assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(other.activity.isFinishing());
	}

	// Job 5: the home screen's Video button plays a ready movie and onNotice grants the reward.
	@Test
	public void videoButtonPlaysAReadyMovieForTheReward() throws Exception {
		AppDriver app = start();
		toHome(app);
		GameScreen scene = scene(app);
		tapButton(app, GameScreen.B_VIDEO);
		tapDialogButton(app, 0);
		assertEquals(1, AdfurikunMovieReward.playCount);
		until(app, () -> !scene.videoPending);
	}

	// Job 6: free crystals: the offer wall opens, and the Tapjoy balance is credited and spent.
	@Test
	public void freeCrystalsOpenTheOfferWallAndCreditTheBalance() throws Exception {
		AppDriver app = start();
		toHome(app);
		GameScreen scene = scene(app);
		int crystals = scene.crystalCount;
		Tapjoy.setCurrencyBalanceForTest(30);
		tapButton(app, GameScreen.B_CRYSTAL);
		tapDialogButton(app, 1);
		tapDialogButton(app, 0);
		app.frames(5);
		assertEquals("wall", TJPlacement.lastShown);
		assertEquals(crystals + 30, scene.crystalCount);
		final int[] left = { -1 };
		Tapjoy.getCurrencyBalance(new com.tapjoy.TJGetCurrencyBalanceListener() {
			public void onGetCurrencyBalanceResponse(String name, int balance) {
				left[0] = balance;
			}

			public void onGetCurrencyBalanceResponseFailure(String error) {
			}
		});
		app.idle();
		assertEquals(0, left[0]);
	}

	// Job 8: "used~0" from the ad server, or the "Ads" number file, stops all ads.
	@Test
	public void adsOffStopsAllAds() throws Exception {
		serve("used~0");
		AppDriver app = start();
		until(app, () -> !ads(app).serverFetching && !ads(app).adsEnabled);
		app.frames(5);
		assertFalse(ads(app).showCutin());
		assertFalse(ads(app).canShowIcon());
		assertEquals(null, ads(app).banners.get(0).adContentView);

		app.game.appHelper.writeNumberFile("Ads", 1);
		AppDriver other = start();
		assertTrue(ads(other).adsBlocked);
		other.frames(40);
		assertEquals(null, ads(other).banners.get(0).adContentView);
		assertFalse(ads(other).showCutin());
	}
}
