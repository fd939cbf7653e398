package selvevik.app.KonohoshiwokesuSP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.SystemClock;
import android.view.MotionEvent;
import jp.obdeTia.AdEntry;
import jp.obdeTia.AppDriver;
import jp.obdeTia.ButtonEntry;
import jp.obdeTia.GameState;

/** The game scene's jobs, played from the app's start through the on-screen and dialog buttons. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {

	@After
	public void debugOff() {
		// debugMode is static and outlives a test, so it is reset after each one.
		GameState.debugMode = false;
	}

	// ---- helpers -------------------------------------------------------------------------------

	/** The app started behind the brand check, past the intro, on the title. */
	static AppDriver start() {
		return new AppDriver().behindBrandCheck().surface(960, 640).frames(80);
	}

	static GameScreen scene(AppDriver app) {
		return (GameScreen) app.game.engine;
	}

	/** Taps the centre of the scene's on-screen button id. */
	static void press(AppDriver app, int id) {
		ButtonEntry b = scene(app).buttons[id];
		assertTrue("button " + id + " enabled", b.enabled);
		app.tapBase(b.left + b.width / 2f, b.top + b.height / 2f);
		// Two frames let the tap take effect before the next check.
		app.frames(2);
	}

	/** The dialog MenuController draws (the newest one), or null. */
	static AdEntry dialog(AppDriver app) {
		AdEntry head = app.game.appHelper.items.head;
		return head == null ? null : head.prev;
	}

	/**
	 * Taps dialog button b as MenuController places it: left rowX[b], top rowY[b], size half of
	 * AppHelper.buttonBounds[displayCounts[b]] (columns 2 and 3). Taps count after the 7-frame
	 * opening.
	 */
	static void choose(AppDriver app, int b) {
		app.frames(8);
		AdEntry e = dialog(app);
		assertNotNull("a dialog is open", e);
		assertNotNull("dialog button " + b, e.urls[b]);
		int[] r = app.game.appHelper.buttonBounds[e.displayCounts[b]];
		// buttonBounds columns 2 and 3 halved give the button's size, and a quarter of them gives
		// its centre. With r[2] = 200, the button is 100 wide and the tap lands at rowX + 50.
		app.tapBase(e.rowX[b] + r[2] / 4f, e.rowY[b] + r[3] / 4f);
		// Eight more frames let the chosen action run and any next dialog open.
		app.frames(8);
	}

	/**
	 * Row i's rowY in a dialog with no title or category (the settings dialog), as MenuController's
	 * row hit test computes it. Row boxes span rowY - 10 to rowY + 30, 20 apart, so they overlap:
	 * rowY + 5 is inside the first row only, rowY + 25 inside the last row only.
	 */
	static float rowY(AppDriver app, int i) {
		AdEntry e = dialog(app);
		int rows = 0;
		// The slot list is circular: counting stops after head.prev, the last slot.
		for (Object s = e.slots.head; s != null; s = (s == e.slots.head.prev) ? null : ((jp.obdeTia.AdSlot) s).next)
			rows++;
		return app.dialogRowY(i, rows);
	}

	/** Taps the last row of the open (title-less) dialog. */
	static void tapLastRow(AppDriver app) {
		app.frames(8);
		// Row 2 is taken as the settings dialog's last row, and rowY + 25 lies in that row only.
		app.tapBase(240, rowY(app, 2) + 25);
		app.frames(2);
	}

	/** Title -> Start -> ok, then the first-visit notice's ok: on home. */
	static void goHome(AppDriver app) {
		press(app, GameScreen.B_START);
		choose(app, 0);
		app.frames(12);
		// The notice shows only on the first visit.
		if (scene(app).firstVisit)
			choose(app, 0);
	}

	/** From the title: home, stage 2 played to its clear, and its two notices closed. */
	static void clearSecondStage(AppDriver app) {
		goHome(app);
		battle(app, 1);
		eraseAll(app);
		// The two notices after a first clear: the first-clear bonus, then the unlock.
		choose(app, 0);
		choose(app, 0);
	}

	/** Back on home, and ok to the return-to-title dialog. */
	static void backToTitle(AppDriver app) {
		app.back();
		choose(app, 0);
		app.frames(12);
	}

	/** Taps stage i's button on home, then Battle in its popup. */
	static void battle(AppDriver app, int stage) {
		press(app, GameScreen.B_STAGE + stage);
		press(app, GameScreen.B_BATTLE);
		app.frames(12);
	}

	/** Taps every shape of the run. */
	static void eraseAll(AppDriver app) {
		GameScreen s = scene(app);
		for (int i = 0; i < s.shapes.length; i++) {
			ShapeState sh = s.shapes[i];
			// A kind below 0 marks an erased shape.
			if (sh.kind >= 0)
				app.tapBase(sh.x + sh.width / 2, sh.y + sh.height / 2);
		}
	}

	static void miss(AppDriver app) {
		// A base point the tests take as holding no shape.
		app.tapBase(460, 300);
	}

	static int shapesLeft(GameScreen s) {
		int n = 0;
		for (ShapeState sh : s.shapes)
			if (sh.kind >= 0)
				n++;
		return n;
	}

	// ---- jobs ----------------------------------------------------------------------------------

	@Test
	public void newGameResetsProgressAndOffersDebugOnlyInDebugMode() {
		AppDriver app = start();
		GameScreen s = scene(app);
		// Stage 2 cleared, and the shop cursor on unit 4 of group 1 (group 0 has 4 units).
		clearSecondStage(app);
		// Group 0 has 4 units, so press 4 reaches 1-0 and press 8 reaches 1-4.
		for (int i = 0; i < 8; i++)
			press(app, GameScreen.B_UNIT);
		assertTrue(s.shopText.startsWith("1-4 "));
		backToTitle(app);
		press(app, GameScreen.B_RESET);
		// Outside debugMode the reset dialog has no second button.
		assertNull(dialog(app).urls[1]);
		choose(app, 0);
		assertEquals(1000, s.gold);
		assertEquals(5, s.lives);
		assertEquals(4, s.stages[0].kind);
		assertEquals(2, s.stages[1].kind);
		assertEquals(0, s.stages[2].kind);
		assertEquals(4, s.unitTable[0].length);
		assertEquals(13, s.unitTable[1].length);
		assertEquals("0-0 x0  " + s.unitTable[0][0].cost, s.shopText);
		assertFalse(s.stages[1].cleared);
		assertEquals(0, s.clearCount);
		goHome(app);
		assertEquals(s.homeScreen, s.currentScreen);

		// A restart starts normally, and the stage's next clear is a first clear again.
		app.controller.pause().stop().destroy();
		app = start();
		s = scene(app);
		goHome(app);
		battle(app, 1);
		eraseAll(app);
		assertEquals(MessageText.firstClearBonus, dialog(app).category);
		assertEquals(1, s.clearCount);
		choose(app, 0);
		choose(app, 0);

		GameState.debugMode = true;
		backToTitle(app);
		press(app, GameScreen.B_RESET);
		choose(app, 1);
		// The debug reset gives 10,000,000 gold and sets stage 0's kind to 0.
		assertEquals(10000000, s.gold);
		assertEquals(0, s.stages[0].kind);
	}

	@Test
	public void titleStartGoesHomeWithTheFirstVisitNoticeAndBackReturnsToTheTitle() {
		AppDriver app = start();
		GameScreen s = scene(app);
		press(app, GameScreen.B_START);
		assertEquals(MessageText.areYouGoMain1, dialog(app).category);
		choose(app, 0);
		app.frames(12);
		assertEquals(s.homeScreen, s.currentScreen);
		assertTrue(app.game.engine.handlesBack);
		assertEquals(MessageText.firstTerop, dialog(app).category);
		choose(app, 0);
		assertFalse(s.firstVisit);

		app.back();
		assertEquals(MessageText.backToTitle, dialog(app).category);
		choose(app, 0);
		app.frames(12);
		assertEquals(s.titleScreen, s.currentScreen);
		assertFalse(app.game.engine.handlesBack);
	}

	@Test
	public void erasingEveryShapeClearsTheStageAndTheNoticesChain() {
		AppDriver app = start();
		GameScreen s = scene(app);
		goHome(app);
		battle(app, 1);
		assertEquals(GameScreen.battleScreen, s.currentScreen);
		// Starting a battle costs one life, 5 to 4.
		assertEquals(4, s.lives);
		assertEquals(3, shapesLeft(s));
		eraseAll(app);
		assertEquals(0, shapesLeft(s));
		assertTrue(s.stages[1].cleared);
		// Three shapes give 300 points and add 30 gold (1000 to 1030) and 3 arena points.
		assertEquals(300, s.stages[1].score);
		assertEquals(2, s.stages[2].kind);
		assertEquals(1030, s.gold);
		assertEquals(3, s.arenaPoints);
		assertEquals(300, s.bestScore);
		assertEquals(300, s.totalScore);

		assertEquals(MessageText.firstClearBonus, dialog(app).category);
		choose(app, 0);
		assertEquals(MessageText.levelUnlocked1, dialog(app).category);
		choose(app, 0);
		assertNull(dialog(app));
		app.frames(4);
		assertEquals(s.homeScreen, s.currentScreen);

		// A lower second run keeps the best score; totalScore sums the runs.
		battle(app, 1);
		// With one shape removed, the run scores 200. Best stays 300 and totalScore is 300 + 200 =
		// 500. No notice follows, since it is not a first clear.
		s.shapes[0].kind = -1;
		eraseAll(app);
		assertEquals(300, s.stages[1].score);
		assertEquals(500, s.totalScore);
		assertNull(dialog(app));
	}

	@Test
	public void threeMissesFailTheRunAndRetryRestartsIt() {
		AppDriver app = start();
		GameScreen s = scene(app);
		goHome(app);
		battle(app, 0);
		// (65, 85) is the first shape of stage 0.
		app.tapBase(65, 85);
		assertEquals(2, shapesLeft(s));
		miss(app);
		miss(app);
		assertNull(dialog(app));
		miss(app);
		assertEquals(MessageText.challenge, dialog(app).urls[0]);
		choose(app, 0);
		assertEquals(3, shapesLeft(s));
		assertEquals(0, s.stages[0].misses);
		assertEquals(0, s.score);
		// The retry takes no further life; lives stay at 4.
		assertEquals(4, s.lives);

		// Back in the run opens the same dialog; its second button goes home.
		app.back();
		choose(app, 1);
		app.frames(12);
		assertEquals(s.homeScreen, s.currentScreen);
		assertFalse(s.stages[0].cleared);
	}

	@Test
	public void extraDifficultyAddsShapes() {
		AppDriver app = start();
		GameScreen s = scene(app);
		s.stages[11].kind = 2;
		goHome(app);
		press(app, GameScreen.B_STAGE + 11);
		assertEquals("エクストラ【１】", dialog(app).urls[0]);
		choose(app, 0);
		assertEquals(2, s.extraOffset);
		press(app, GameScreen.B_BATTLE);
		app.frames(12);
		assertEquals(8 + 2, shapesLeft(s));
	}

	@Test
	public void shopBuysWithEachCurrencyAndThePriceRises() {
		AppDriver app = start();
		GameScreen s = scene(app);
		goHome(app);
		// Group 0 unit 0 costs 100 gold, then 300.
		press(app, GameScreen.B_SHOP);
		choose(app, 0);
		assertEquals(900, s.gold);
		assertEquals(1, s.unitTable[0][0].count);
		// Below index 10, each owned unit triples the price: 100, then 300, then 900.
		assertEquals(300, s.shopPrice);
		press(app, GameScreen.B_SHOP);
		choose(app, 0);
		assertEquals(600, s.gold);
		press(app, GameScreen.B_SHOP);
		choose(app, 0);
		// The third buy costs 900 against 600 gold, so it is refused and gold is unchanged.
		assertEquals(600, s.gold);
		assertEquals(MessageText.gold + MessageText.insufficient, dialog(app).name);
		choose(app, 0);
		// Unit 2 is paid in arena points.
		press(app, GameScreen.B_UNIT);
		press(app, GameScreen.B_UNIT);
		press(app, GameScreen.B_SHOP);
		choose(app, 0);
		// arenaFlag 1 marks the failed arena-point buy. At 5 points, the buy leaves 0.
		assertEquals(1, s.arenaFlag);
		choose(app, 0);
		s.arenaPoints = 5;
		press(app, GameScreen.B_SHOP);
		choose(app, 0);
		assertEquals(0, s.arenaPoints);
		assertEquals(1, s.unitTable[0][2].count);
		// Unit 3 costs 100 crystals.
		press(app, GameScreen.B_UNIT);
		press(app, GameScreen.B_SHOP);
		choose(app, 0);
		assertEquals(MessageText.crystal + MessageText.insufficient, dialog(app).name);
		choose(app, 0);
		// Adds 100 crystals, exactly the price of unit 3.
		s.onItemPurchased(0, 0);
		press(app, GameScreen.B_SHOP);
		choose(app, 0);
		assertEquals(0, s.crystalCount);
		assertEquals(1, s.unitTable[0][3].count);
		// Group 1 unit 0 is free.
		press(app, GameScreen.B_UNIT);
		assertEquals(1, s.unitGroup);
		press(app, GameScreen.B_SHOP);
		choose(app, 0);
		assertEquals(1, s.unitTable[1][0].count);
		assertNull(dialog(app));
	}

	@Test
	public void staminaDialogsWhenNoLivesAreLeft() {
		AppDriver app = start();
		GameScreen s = scene(app);
		s.lives = 0;
		goHome(app);
		press(app, GameScreen.B_STAGE);
		press(app, GameScreen.B_BATTLE);
		// Too few crystals: ResumeTask, whose close lets input back.
		assertEquals(MessageText.purchase, dialog(app).urls[0]);
		// Input stays off while the dialog is open.
		assertEquals(0, s.inputReady);
		choose(app, 1);
		assertEquals(1, s.inputReady);

		// 100 crystals: a full recovery costs 30 (to 70, lives 5), and one life costs 10 (to 60).
		s.onItemPurchased(0, 0);
		press(app, GameScreen.B_BATTLE);
		assertEquals(MessageText.staminaFullRecove, dialog(app).urls[1]);
		choose(app, 1);
		assertEquals(70, s.crystalCount);
		assertEquals(5, s.lives);

		s.lives = 0;
		press(app, GameScreen.B_BATTLE);
		choose(app, 0);
		assertEquals(60, s.crystalCount);
		assertEquals(1, s.lives);

		// Only the one-life buy is affordable: BuyOneTask.
		s.lives = 0;
		// 20 crystals cover the one-life buy (10) but not the full recovery (30), so the third
		// button is absent.
		s.crystalCount = 20;
		press(app, GameScreen.B_BATTLE);
		assertNull(dialog(app).urls[2]);
		choose(app, 0);
		assertEquals(10, s.crystalCount);
		assertEquals(1, s.lives);
		assertFalse(s.buying);
	}

	@Test
	public void settingsRowsAndThePushToggle() {
		AppDriver app = start();
		GameScreen s = scene(app);
		press(app, GameScreen.B_SETTINGS);
		// Dragging along the BGM row turns its dial.
		app.frames(8);
		int before = app.game.soundManager.getChannelVolume(0);
		float[] p = app.toSurface(240, rowY(app, 0) + 5);
		// Each touch event needs a frame to be read. A 40-pixel drag to the left lowers the BGM
		// volume.
		long t = SystemClock.uptimeMillis();
		app.game.surfaceView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		app.frames(1);
		app.game.surfaceView.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, p[0] - 40, p[1], 0));
		app.frames(1);
		app.game.surfaceView.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, p[0] - 40, p[1], 0));
		app.frames(2);
		assertTrue(app.game.soundManager.getChannelVolume(0) < before);

		assertFalse(s.pushAlarm.isPushEnabled());
		tapLastRow(app);
		assertEquals(MessageText.notification4, dialog(app).urls[0]);
		choose(app, 0);
		assertTrue(s.pushAlarm.isPushEnabled());
		// The push row's label ends with the setting's current state.
		assertTrue(dialog(app).slots.head.prev.name.endsWith("：【ＯＮ】"));
		tapLastRow(app);
		assertFalse(s.pushAlarm.isPushEnabled());
		assertTrue(dialog(app).slots.head.prev.name.endsWith("：【ＯＦＦ】"));
		choose(app, 0);
		assertNull(dialog(app));
	}

	@Test
	public void reviewLockedStageAndRestoreDialogs() {
		AppDriver app = start();
		GameScreen s = scene(app);
		press(app, GameScreen.B_REVIEW);
		assertEquals(MessageText.goReview, dialog(app).category);
		choose(app, 1);
		// A decline sets reviewState to -2 and counts the decline.
		assertEquals(-2, s.reviewState);
		assertEquals(1, s.reviewDeclines);
		press(app, GameScreen.B_REVIEW);
		choose(app, 0);
		assertEquals(1, s.reviewState);

		press(app, GameScreen.B_RESTORE);
		choose(app, 0);
		app.frames(4);
		// restoring returns to 0 once the restore completes.
		assertEquals(0, s.restoring);
		assertNotNull(dialog(app));
		choose(app, 0);

		goHome(app);
		// Stage 3 is locked, since only stage 2 follows stage 1's clear.
		press(app, GameScreen.B_STAGE + 3);
		assertEquals(MessageText.clearPrevStage, dialog(app).category);
		choose(app, 0);
		// -1 means no stage is selected.
		assertEquals(-1, s.selectedStage);
	}

	@Test
	public void progressSurvivesARestartOfTheApp() {
		AppDriver app = start();
		clearSecondStage(app);
		// Progress is saved by the time destroy returns, so the next start reads it back.
		app.controller.pause().stop().destroy();

		AppDriver again = start();
		GameScreen s = scene(again);
		assertTrue(s.stages[1].cleared);
		assertEquals(300, s.stages[1].score);
		assertEquals(2, s.stages[2].kind);
		assertEquals(1030, s.gold);
		assertEquals(4, s.lives);
		assertFalse(s.firstVisit);
	}

	// ---- rules the jobs rest on ----------------------------------------------------------------

	@Test
	public void shopPriceTiersAndTheBlockedUnitNotice() {
		AppDriver app = start();
		GameScreen s = scene(app);
		GameState.debugMode = true;
		// The debug reset's 10,000,000 gold pays for the high price tiers.
		press(app, GameScreen.B_RESET);
		choose(app, 1);
		goHome(app);
		// Four presses reach group 1 unit 0, and ten more reach unit 10.
		for (int i = 0; i < 14; i++)
			press(app, GameScreen.B_UNIT);
		assertEquals(1, s.unitGroup);
		assertEquals(10, s.unitIndex);
		assertEquals(2000, s.shopPrice);
		press(app, GameScreen.B_SHOP);
		choose(app, 0);
		assertEquals(10000000 - 2000, s.gold);
		// From index 10 on, each owned unit multiplies the price by 4 (x3 below).
		assertEquals(8000, s.shopPrice);
		press(app, GameScreen.B_SHOP);
		choose(app, 0);
		assertEquals(10000000 - 2000 - 8000, s.gold);
		assertEquals(32000, s.shopPrice);
		// Fourteen owned: 2000 x 4^14 gold, past the int range, is more than the player has.
		s.unitTable[1][10].count = 14;
		press(app, GameScreen.B_SHOP);
		choose(app, 0);
		assertEquals(MessageText.gold + MessageText.insufficient, dialog(app).name);
		choose(app, 0);
		// The refused buy leaves gold unchanged.
		assertEquals(10000000 - 2000 - 8000, s.gold);

		// Cancelling unit 12 of group 1 shows the blocked-unit notice.
		press(app, GameScreen.B_UNIT);
		press(app, GameScreen.B_UNIT);
		press(app, GameScreen.B_SHOP);
		choose(app, 1);
		assertEquals(1, s.noticeState);
		assertTrue(s.noticeShown);
		assertNotNull(dialog(app));
		choose(app, 0);
		assertEquals(0, s.unitTable[1][12].count);
	}

	@Test
	public void rankingFromTheTitleAndAfterTheLastStage() {
		AppDriver app = start();
		GameScreen s = scene(app);
		// No ranking score yet: only the zero-score message.
		press(app, GameScreen.B_RANKING);
		choose(app, 0);
		assertEquals(MessageText.zeroScore, dialog(app).name);
		choose(app, 0);
		// -1 marks no ranking mode chosen.
		assertEquals(-1, s.modeType);

		s.stages[13].kind = 2;
		goHome(app);
		battle(app, 13);
		eraseAll(app);
		assertEquals(900, s.stages[13].score);
		assertEquals(MessageText.firstClearBonus, dialog(app).category);
		choose(app, 0);
		assertEquals(MessageText.thankYouForPlaying1, dialog(app).category);
		choose(app, 0);
		assertEquals(0, s.confirmState);
		assertEquals(MessageText.purchase2, dialog(app).urls[0]);
		choose(app, 1);
		assertEquals(MessageText.remindRanking, dialog(app).category);
		choose(app, 0);
		assertEquals(900, s.rankView.scores[0]);
		assertEquals(2, s.resultStage);
		assertTrue(s.resultShown);
	}

	@Test
	public void homeCrystalAndVideoButtonsReachTheirTasks() {
		AppDriver app = start();
		GameScreen s = scene(app);
		goHome(app);
		press(app, GameScreen.B_CRYSTAL);
		assertEquals(0, s.inputReady);
		choose(app, 2);
		assertEquals(1, s.inputReady);
		press(app, GameScreen.B_CRYSTAL);
		choose(app, 1);
		assertEquals(MessageText.notificationFreeCrystal, dialog(app).category);
		choose(app, 0);
		press(app, GameScreen.B_CRYSTAL);
		choose(app, 1);
		// The second free-crystal press opens no notice but still counts, giving 2 clicks.
		assertEquals(2, s.freeCrystalClicks);
		assertNull(dialog(app));

		press(app, GameScreen.B_VIDEO);
		assertEquals(MessageText.CMBonus, dialog(app).category);
		choose(app, 0);
		// A ready movie plays; without one, input waits 180 to 209 frames.
		assertTrue(s.videoCount == 1 || s.videoDelay > 150 && s.videoDelay < 210);
		// videoDelay + 1 frames run the wait down to 0, so input returns.
		app.frames(s.videoDelay + 1);
		assertEquals(0, s.videoDelay);
		press(app, GameScreen.B_VIDEO);
		choose(app, 1);
		assertNull(dialog(app));
	}
}
