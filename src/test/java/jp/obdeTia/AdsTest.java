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
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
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
		// The no-fill and failing-load switches go off here, so only the test that sets one sees
		// it.
		AdfurikunMovieReward.noFillForTest = false;
		AdView.failLoadsForTest = false;
		TJPlacement.showCount = 0;
		// A balance left from the offer-wall test would otherwise add to the next test's crystals.
		Tapjoy.setCurrencyBalanceForTest(0);
	}

	@After
	public void stopServer() {
		// Robolectric keeps statics across test classes in one sandbox: the switches go back too.
		resetStandIns();
		// Cleared here too, since a test can throw before its own clear and the next server would
		// read that file.
		System.clearProperty("standin.data");
		// Tests that never call serve leave server null.
		if (server != null) {
			// Undoes useAsProxy before the stop, so later tests without a server reach none and
			// keep the default weights.
			server.clearProxy();
			server.stop();
		}
	}

	/** Starts the stand-in server with these ad weights (null: its data file's). */
	void serve(String weights) {
		server = StandInServer.start();
		// The app's requests reach this server only after this call, so serve comes before
		// start().
		server.useAsProxy();
		if (weights != null)
			server.setAdWeights(weights);
	}

	/** The app from its start up to the title, the intro done. */
	static AppDriver start() {
		// 70 frames run the intro to its end; the next line checks that.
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
			// Each poll's frame also runs the main looper's posted work through idle().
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
		// The tap lands on the centre of the button's box in base units.
		ButtonEntry b = scene(app).buttons[id];
		app.tapBase(b.left + b.width / 2, b.top + b.height / 2);
	}

	/** The newest dialog, after its opening animation. */
	static AdEntry dialog(AppDriver app) {
		// Ten frames let the opening animation finish before the list is read.
		app.frames(10);
		NodeHead<AdEntry> items = app.game.appHelper.items;
		// An empty list has a null head; otherwise head.prev is the newest entry.
		return items.head == null ? null : items.head.prev;
	}

	/** Taps button btn (0-2) of the newest dialog where MenuController hit-tests it. */
	static void tapDialogButton(AppDriver app, int btn) {
		AdEntry d = dialog(app);
		// The button's sprite bounds; the tap goes a quarter of entries 2 and 3 past rowX/rowY,
		// inside the hit box.
		int[] bounds = app.game.appHelper.buttonBounds[d.displayCounts[btn]];
		app.tapBase(d.rowX[btn] + bounds[2] / 4, d.rowY[btn] + bounds[3] / 4);
		// Frames for the dialog to close and any next one to open.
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

	// Job 1: banner slot 0 shows the picked network at bannerX/bannerY.
	@Test
	public void bannerSlotZeroShowsThePickedNetwork() throws Exception {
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
		// A 250-unit slot at the bottom stands its own height above the edge.
		ads(app).addBanner(5, 1, 1, 250, false);
		ads(app).setBannerVerticalAlign(5, 1);
		// anchorY stays in base units, unscaled: viewHeight - 250.
		assertEquals(GameController.viewHeight - 250, ads(app).banners.get(5).anchorY, 0.01f);
	}

	// Job 1 (rule): a failed load rotates to another network.
	@Test
	public void aFailedBannerLoadRotatesToAnotherNetwork() throws Exception {
		// After used~1: own apps 0, AdMob 50, nend 50, so a failing AdMob leaves only nend.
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
		java.nio.file.Files.write(data.toPath(), java.util.Arrays.asList("[adWeights]", "used~1~jishaAd~1",
				"[adAppList.csv]", "own01;jp.example.own01;0;1;1;320;50;png;300;250;png;3;a;b;c;d;e;f"));
		// Set only around serve(null), which takes its weights and list from this file.
		System.setProperty("standin.data", data.getPath());
		serve(null);
		System.clearProperty("standin.data");
		AppDriver app = new AppDriver().behindBrandCheck();
		long end = System.currentTimeMillis() + 10000;
		// The list arrives on its own after the boot; waiting for it before surface() makes it
		// present when slot 0 is added.
		while (app.game.layers.isEmpty() && System.currentTimeMillis() < end) {
			SystemClock.sleep(20);
			app.idle();
		}
		// The list is there when banner slot 0 is added; with jishaAd 1 every pick is an own app.
		app.surface(960, 640);
		AdBannerManager slot = ads(app).banners.get(0);
		until(app, () -> slot.bannerView != null);
		AdIconView banner = slot.bannerView;
		assertSame(slot.container, banner.getParent());
		// The store link is storeUrl plus the own app's label from its list entry.
		String url = app.game.storeUrl + AdSpec.findByKey(app.game.layers, banner.appKey).label;
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "Store";
		// A handler registered for this exact intent, so the package manager resolves the store
		// link.
		Shadows.shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(view, store);
		// Hits counted before the tap, so only the tap's own hits are searched below.
		int hits = Tracker.sentHits.size();
		long t = SystemClock.uptimeMillis();
		// A lone ACTION_DOWN: the banner acts on the press, with no UP sent.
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
		// Runs the dialog's opening frames; the banner is hidden by then.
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
		// Once the list is empty, 2 s of looper time run the icons' slide-away and two frames
		// bring the banner back.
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
		// Default weights (no server): Back shows the loaded end ad, and its custom close finishes
		// the activity.
		app.back();
		assertEquals(1, AdfurikunIntersAd.lastShownIndex);
		assertTrue(app.activity.isFinishing());

		// endADFURI at 0 turns the end ad off for this second app.
		serve("used~1~endADFURI~0");
		AppDriver other = start();
		// Back waits for the fetch, else the defaults' end ad could still be the one shown.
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
		// videoPending clears once onNotice has granted the reward.
		until(app, () -> !scene.videoPending);

		// With no movie ready a cut-in shows, and input is off until the delay has passed.
		AdfurikunMovieReward.noFillForTest = true;
		AppDriver other = start();
		toHome(other);
		GameScreen s = scene(other);
		tapButton(other, GameScreen.B_VIDEO);
		tapDialogButton(other, 0);
		// The play is still tried once; the no-fill sends it on to one interstitial.
		assertEquals(1, AdfurikunMovieReward.playCount);
		assertEquals(1, InterstitialAd.showCount);
		assertFalse(s.rankView.dirty);
		int left = s.videoDelay;
		assertTrue(left > 0);
		// One frame short of videoDelay input is still off; the last frame turns it on.
		other.frames(left - 1);
		assertFalse(s.rankView.dirty);
		other.frames(1);
		assertTrue(s.rankView.dirty);
	}

	static Object field(Object o, String name) throws Exception {
		// Walks up from the runtime class, since the field can be declared on a superclass.
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// Rethrows only once the top of the hierarchy has no such field.
				if (c.getSuperclass() == null)
					throw e;
			}
	}

	/** Another player's score on the stand-in server, sent as that player's app would. */
	static void otherPlayer(AppDriver app, String uuid, long score) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
				"http://api.example/php/ranking2.php").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		// Form-encoded as the app sends it: the score1 board, 100 rows asked.
		c.getOutputStream().write(("appName=" + app.game.config.appName + "&UUID=" + uuid
				+ "&scoreNo=score1&nameLanguage=userNameEN&score=" + score + "&rankingNum=100&stat=0").getBytes("UTF-8"));
		assertEquals(200, c.getResponseCode());
		// Reading and closing the response ends the exchange before the next player is sent.
		c.getInputStream().close();
	}

	/**
	 * Plays the ranking stage (the last one, opened as for a player who has reached it) to its
	 * clear and answers the result dialogs down to the ranking's OK: the ranking opens.
	 */
	static void playToRanking(AppDriver app) throws Exception {
		// Stage is package-private in another package, so reflection sets kind; 2 on index 13
		// opens the last stage.
		java.lang.reflect.Field kind = Class.forName("selvevik.app.KonohoshiwokesuSP.Stage").getDeclaredField("kind");
		kind.setAccessible(true);
		kind.set(((Object[]) field(scene(app), "stages"))[13], 2);
		toHome(app);
		tapButton(app, GameScreen.B_STAGE + 13);
		app.frames(12);
		tapButton(app, GameScreen.B_BATTLE);
		app.frames(12);
		// Taps each shape with kind >= 0, 25 units into it from its x, y; the others are skipped.
		for (Object shape : (Object[]) field(scene(app), "shapes"))
			if ((Integer) field(shape, "kind") >= 0)
				app.tapBase((Float) field(shape, "x") + 25, (Float) field(shape, "y") + 25);
		app.frames(12);
		// Up to 20 result dialogs, each answered with button 0, until ScoreSubmitTask is newest.
		for (int i = 0; i < 20 && !dialog(app).getClass().getSimpleName().equals("ScoreSubmitTask"); i++)
			tapDialogButton(app, 0);
		assertEquals("ScoreSubmitTask", dialog(app).getClass().getSimpleName());
		tapDialogButton(app, 0);
		RankView rank = app.game.rankView;
		// The ranking is open once its first board has been fetched.
		until(app, () -> rank.rankFetched[0]);
	}

	/** Leaves the ranking with Back and lets the scene run its card claim. */
	static void leaveRanking(AppDriver app) {
		app.back();
		app.frames(12);
	}

	/** Leaves the app and comes back to it (another app in front, then this one again). */
	static void leaveAndReturn(AppDriver app) {
		// The system's order when another app comes to the front and this one returns.
		app.controller.pause().stop();
		app.controller.restart().start().resume();
		app.frames(2);
	}

	// Job 3: the counted cut-ins (wall, rank, back) each show one interstitial when their count is
	// reached.
	@Test
	public void countedCutinsShowOneInterstitialWhenTheirCountIsReached() throws Exception {
		// One cut-in network (AdMob) and one wall (i-mobile); each count at 2, Back at 1 (3.6 s).
		serve("used~1~CUTinRANK~2~CUTinWALL~2~CUTinBACK~1~PRadmob~0~wallIMOBILE~1");
		AppDriver app = start();
		// The server weights must be in before any count starts.
		until(app, () -> !ads(app).serverFetching);
		// Two players above: this run ranks 3 of 3, in no card's range.
		otherPlayer(app, "111", 5000);
		otherPlayer(app, "222", 1000);
		playToRanking(app);
		RankView rank = app.game.rankView;
		assertEquals(3, rank.ranks[0]);

		// Wall: the arrow before the first mode opens the wall; the cut-in comes after the second.
		int walls = ImobileSdkAd.showCount;
		// adButtons[0] is the left arrow; its first child takes the click.
		ViewGroup left = (ViewGroup) ((View[]) field(rank, "adButtons"))[0];
		left.getChildAt(0).performClick();
		app.frames(4);
		assertEquals(walls + 1, ImobileSdkAd.showCount);
		// Count 2: the first wall shows no cut-in yet.
		assertEquals(0, InterstitialAd.showCount);
		left.getChildAt(0).performClick();
		app.frames(4);
		assertEquals(walls + 2, ImobileSdkAd.showCount);
		// The second wall reaches 2: one interstitial.
		assertEquals(1, InterstitialAd.showCount);

		// Rank: each ranking left with no card counts once, after the first (the tips).
		leaveRanking(app);
		// The tips show after the first ranking left, and that leave is not counted.
		assertNotNull(dialog(app));
		tapDialogButton(app, 0);
		// Back and OK lead to the title.
		app.back();
		tapDialogButton(app, 0);
		until(app, () -> scene(app).currentScreen == scene(app).titleScreen);
		for (int i = 1; i <= 2; i++) {
			tapButton(app, GameScreen.B_RANKING);
			tapDialogButton(app, 0);
			until(app, () -> app.game.engine.rankingMode);
			app.frames(4);
			leaveRanking(app);
			// i = 1 makes the first count (still 1 shown, the wall's); i = 2 reaches 2 and shows
			// the second.
			assertEquals(i == 2 ? 2 : 1, InterstitialAd.showCount);
		}

		// Back: a return to the app 3.6 s after the last back cut-in shows one; a quick return none.
		// The last back cut-in is moved 3.6 s back instead of waiting that long.
		java.lang.reflect.Field last = AdController.class.getDeclaredField("lastShowTime");
		last.setAccessible(true);
		// 3600 is 3.6 s, so lastShowTime counts milliseconds.
		last.setLong(ads(app), last.getLong(ads(app)) - 3600);
		leaveAndReturn(app);
		assertEquals(3, InterstitialAd.showCount);
		// A return right after that cut-in is within 3.6 s and shows none.
		leaveAndReturn(app);
		assertEquals(3, InterstitialAd.showCount);
	}

	// Job 7: the title's upper ad (the recommended-game bar) shows with an own app's icon on the
	// title, hides when the title is left, and its CLOSE hides it.
	@Test
	public void theTitleUpperAdShowsARecommendedGameAndCloseHidesIt() throws Exception {
		serve(null);
		AppDriver app = new AppDriver().behindBrandCheck();
		// The own-app list (read at the boot) is there when the title first shows.
		long end = System.currentTimeMillis() + 10000;
		// Waiting before surface() makes the boot's list ready for the first title.
		while (app.game.layers.isEmpty() && System.currentTimeMillis() < end) {
			SystemClock.sleep(20);
			app.idle();
		}
		app.surface(960, 640).frames(70);
		TitleUpperAd bar = app.game.overlayManager;
		// The bar comes on every countMax-th showing of the title (the own app's cycle, 3 or 4).
		for (int i = 0; i < 6 && !bar.isVisible(); i++) {
			toHome(app);
			assertFalse(bar.isVisible());
			app.back();
			tapDialogButton(app, 0);
			until(app, () -> scene(app).currentScreen == scene(app).titleScreen);
			app.frames(2);
		}
		assertTrue(bar.isVisible());
		assertSame(app.game.rootLayout, bar.topLayout.getParent());
		assertSame(bar.topLayout, bar.iconView.getParent());
		assertEquals(View.VISIBLE, bar.iconView.getVisibility());
		assertNotNull(AdSpec.findByKey(app.game.layers, bar.iconView.appKey));
		// The icon's drawable is cached under appKey + "Icon".
		assertNotNull(ads(app).drawableCache.get(bar.iconView.appKey + "Icon"));
		// The cycle that the next launch starts at is the one after this icon's.
		java.lang.reflect.Field cycle = TitleUpperAd.class.getDeclaredField("adCycleCount");
		cycle.setAccessible(true);
		// -1 as the default makes an absent preference fail the check.
		assertEquals(cycle.getInt(bar), app.game.appHelper.getPrefInt("TitleUpperView", "adSycleCount", -1));
		TextView close = findText(bar.topLayout, "CLOSE");
		long t = SystemClock.uptimeMillis();
		// CLOSE also acts on a lone ACTION_DOWN.
		close.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		app.idle();
		assertFalse(bar.isVisible());
	}

	static TextView findText(View v, String text) {
		// Depth-first; the first TextView whose text equals the given one wins, else null.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	// Job 6: free crystals: the offer wall opens, and the Tapjoy balance is credited and spent.
	@Test
	public void freeCrystalsOpenTheOfferWallAndCreditTheBalance() throws Exception {
		AppDriver app = start();
		toHome(app);
		GameScreen scene = scene(app);
		int crystals = scene.crystalCount;
		// Balance set before the wall opens; the visit credits it to crystals.
		Tapjoy.setCurrencyBalanceForTest(30);
		tapButton(app, GameScreen.B_CRYSTAL);
		// Button 1 of the crystal dialog, then button 0 of the next.
		tapDialogButton(app, 1);
		tapDialogButton(app, 0);
		app.frames(5);
		assertEquals("wall", TJPlacement.lastShown);
		assertEquals(crystals + 30, scene.crystalCount);
		final int[] left = { -1 };
		// The balance after the credit: spent down to 0.
		Tapjoy.getCurrencyBalance(new com.tapjoy.TJGetCurrencyBalanceListener() {
			public void onGetCurrencyBalanceResponse(String name, int balance) {
				left[0] = balance;
			}

			public void onGetCurrencyBalanceResponseFailure(String error) {
			}
		});
		// The listener answers through the main looper, so idle() runs it.
		app.idle();
		assertEquals(0, left[0]);
	}

	// Job 6 (rule): an ANR trace turns Tapjoy off only when it is later than a week ago.
	@Test
	public void onlyAnAnrTraceFromTheLastWeekTurnsTapjoyOff() throws Exception {
		AppDriver app = start();
		// Private, so called by reflection: trace text, then today's year, month and day.
		java.lang.reflect.Method check = AdController.class.getDeclaredMethod("checkTapjoyTime", String.class, int.class,
				int.class, int.class);
		check.setAccessible(true);
		// On 2026-12-13 the cutoff is 2026-12-06.
		assertFalse((Boolean) check.invoke(ads(app), "at 2026-11-20 10:00:00", 2026, 12, 13));
		assertFalse(ads(app).tapjoyDisabled);
		// Only the later trace flips tapjoyDisabled.
		assertTrue((Boolean) check.invoke(ads(app), "at 2026-12-10 10:00:00", 2026, 12, 13));
		assertTrue(ads(app).tapjoyDisabled);
	}

	// Job 8: "used~0" from the ad server, or the "Ads" number file, stops all ads.
	@Test
	public void adsOffStopsAllAds() throws Exception {
		serve("used~0");
		AppDriver app = start();
		// Waits for the fetch to end and its used~0 to switch ads off.
		until(app, () -> !ads(app).serverFetching && !ads(app).adsEnabled);
		app.frames(5);
		assertFalse(ads(app).showCutin());
		assertFalse(ads(app).canShowIcon());
		assertEquals(null, ads(app).banners.get(0).adContentView);

		// The file outlives the first app, so the next start reads it and blocks ads.
		app.game.appHelper.writeNumberFile("Ads", 1);
		AppDriver other = start();
		assertTrue(ads(other).adsBlocked);
		other.frames(40);
		assertEquals(null, ads(other).banners.get(0).adContentView);
		assertFalse(ads(other).showCutin());
	}
}
