package jp.obdeTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import server.StandInServer;

/** Ranking, player data and the own-app lists, from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	StandInServer server;
	AppDriver app;
	RankView rank;

	@Before
	public void startServer() {
		server = StandInServer.start();
		server.useAsProxy();
	}

	@After
	public void stopServer() {
		server.clearProxy();
		server.stop();
	}

	/** The app from its start to the title screen. */
	void startApp() {
		app = new AppDriver().behindBrandCheck().surface(960, 640).frames(80);
		rank = app.game.rankView;
	}

	/** Runs the UI thread until c holds (background tasks run on their own threads), at most 20 s. */
	void await(BooleanSupplier c) {
		long end = System.currentTimeMillis() + 20000;
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Draws frames until c holds, at most 20 s. */
	void awaitFrames(BooleanSupplier c) {
		long end = System.currentTimeMillis() + 20000;
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			app.frames(1);
		}
	}

	AdEntry dialog() {
		return app.game.appHelper.items.head == null ? null : app.game.appHelper.items.head.prev;
	}

	/** Taps button b of the open in-game dialog once its opening animation is over. */
	void press(int b) {
		app.frames(8);
		AdEntry e = dialog();
		int[] r = app.game.appHelper.buttonBounds[e.displayCounts[b]];
		app.tapBase(e.rowX[b] + r[2] / 4f, e.rowY[b] + r[3] / 4f - 10);
		app.frames(10);
	}

	/** Taps the centre of a scene button. */
	void tapButton(int id) {
		ButtonEntry b = (ButtonEntry) Array.get(get(app.game.engine, "buttons"), id);
		app.tapBase(b.left + b.width / 2f, b.top + b.height / 2f);
		app.frames(12);
	}

	static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A text of the game's MessageText. */
	static String text(String name) throws Exception {
		Field f = Class.forName("selvevik.app.KonohoshiwokesuSP.MessageText").getDeclaredField(name);
		f.setAccessible(true);
		return (String) f.get(null);
	}

	static void set(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Another player's name and score, sent to the server as that player's app would. */
	void otherPlayer(String uuid, String name, long score) throws Exception {
		post("http://service.example/php/playerDataUpdate.php", "appName", app.game.config.appName, "UUID", uuid,
				"userNameEN", name, "userNameJP", name);
		otherScore(uuid, "score1", score);
	}

	/** Another player's score in one mode (score1, score2 or score3). */
	void otherScore(String uuid, String scoreNo, long score) throws Exception {
		post("http://api.example/php/ranking2.php", "appName", app.game.config.appName, "UUID", uuid,
				"scoreNo", scoreNo, "nameLanguage", "userNameEN", "score", "" + score, "rankingNum", "100", "stat", "0");
	}

	static void post(String url, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	/** Plays stage i to its clear, from the title or home, as a player who has opened it. */
	void clearStage(int i) {
		Object stage = Array.get(get(app.game.engine, "stages"), i);
		set(stage, "kind", 2);
		if ((Integer) get(app.game.engine, "currentScreen") == 0) {
			tapButton(0); // Start
			press(0);
			app.frames(12);
		}
		for (int n = 0; n < 20 && dialog() != null; n++) {
			press(0); // first-visit and clear notices
		}
		assertNull(dialog());
		tapButton(12 + i);
		tapButton(10); // Battle
		app.frames(12);
		Object[] shapes = (Object[]) get(app.game.engine, "shapes");
		for (Object s : shapes) {
			if ((Integer) get(s, "kind") >= 0) {
				float x = (Float) getSuper(s, "x"), y = (Float) getSuper(s, "y");
				app.tapBase(x + 25, y + 25);
			}
		}
		app.frames(12);
	}

	static Object getSuper(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException(name);
	}

	/** The texts of the rows the ranking list shows for the current mode. */
	String rowTexts() {
		ListView list = (ListView) rank.modeLayouts[rank.currentMode].getChildAt(0);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), out);
			out.append('\n');
		}
		return out.toString();
	}

	static void collect(View v, StringBuilder out) {
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append('|');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Clears the last stage (the ranking stage) and answers its dialogs down to the ranking submit's OK. */
	void submitRun() {
		clearStage(13);
		for (int i = 0; i < 20 && !dialog().getClass().getSimpleName().equals("ScoreSubmitTask"); i++) {
			press(0);
		}
		assertEquals("ScoreSubmitTask", dialog().getClass().getSimpleName());
		press(0);
		await(() -> rank.rankFetched[0] || (rank.loadFailed[0] && !rank.requesting[0]));
		app.frames(6);
	}

	String uuid() {
		return app.game.selectedItemId;
	}

	String appName() {
		return app.game.config.appName;
	}

	@Test
	public void scoreSubmitSendsTheRunsScoreAndListsTheRanking() throws Exception {
		startApp();
		otherPlayer("111", "Alice", 5000);
		otherPlayer("222", "Bob", 100);
		// A zero score only shows zeroScore.
		tapButton(1);
		press(0);
		assertEquals(text("zeroScore"), dialog().name);
		press(0);
		assertEquals(2, server.requestCount("/php/ranking2.php"));

		submitRun();
		assertEquals(900L, rank.scores[0]);
		assertEquals(Long.valueOf(900), server.score(appName(), "score1", uuid()));
		assertEquals(2, rank.ranks[0]);
		assertEquals(3, rank.rankTotals[0]);
		String rows = rowTexts();
		assertTrue(rows, rows.matches("(?s).*1\\|  Alice\\|5000.*2\\|  \\(you\\)\\|900.*3\\|  Bob\\|100.*"));
	}

	@Test
	public void arrowsSwitchTheModeAndBackReturnsToTheGame() throws Exception {
		startApp();
		otherPlayer("111", "Alice", 5000);
		otherScore("111", "score2", 1000);
		otherScore("111", "score3", 100);
		View[] arrows;
		// With no clear yet (a ranking score alone), modes 1 and 2 have no score: the arrow does not move.
		set(Array.get(get(app.game.engine, "stages"), 13), "score", 400);
		tapButton(1);
		press(0);
		await(() -> rank.rankFetched[0]);
		app.frames(6);
		arrows = (View[]) get(rank, "adButtons");
		((ViewGroup) arrows[1]).getChildAt(0).performClick();
		app.frames(8);
		assertEquals(0, rank.currentMode);
		app.back();
		app.frames(4);
		for (int i = 0; i < 20 && dialog() != null; i++) {
			press(0); // the ranking's tip
		}

		// Stage 2 (300), then the ranking stage (900): the best run is 900, the sum 1200.
		clearStage(1);
		submitRun();
		arrows = (View[]) get(rank, "adButtons");
		((ViewGroup) arrows[1]).getChildAt(0).performClick();
		app.frames(8);
		await(() -> rank.rankFetched[1]);
		app.frames(6);
		assertEquals(1, rank.currentMode);
		assertEquals(Long.valueOf(900), server.score(appName(), "score2", uuid()));
		String rows = rowTexts();
		assertTrue(rows, rows.matches("(?s).*1\\|  Alice\\|1000.*2\\|  \\(you\\)\\|900.*"));
		((ViewGroup) arrows[1]).getChildAt(0).performClick();
		app.frames(8);
		await(() -> rank.rankFetched[2]);
		app.frames(6);
		assertEquals(2, rank.currentMode);
		assertEquals(Long.valueOf(1200), server.score(appName(), "score3", uuid()));
		rows = rowTexts();
		assertTrue(rows, rows.matches("(?s).*1\\|  \\(you\\)\\|1200.*2\\|  Alice\\|100.*"));

		app.back();
		app.frames(4);
		assertEquals(false, app.game.engine.rankingMode);
		assertEquals(null, rank.modeLayouts[1]);
		assertEquals(null, ((View[]) get(rank, "adButtons"))[0]);
		assertEquals(1, app.game.adHandler.banners.get(0).verticalAlign);
		assertEquals(false, get(app.game.adHandler, "adIconDisabled"));
	}

	@Test
	public void aTopHalfRankEarnsACardThatIsSavedAndShown() throws Exception {
		startApp();
		otherPlayer("111", "Alice", 500);
		otherPlayer("222", "Bob", 100);
		otherPlayer("333", "Carol", 50);
		submitRun();
		assertEquals(1, rank.ranks[0]);
		app.back();
		app.frames(4);
		// Rank 1 of 4 is the top 25%: level 1.
		assertEquals(1, rank.cardRankLevel[0]);
		assertEquals(1, rank.state);
		assertNotNull(rank.cardTextures[0]);
		assertTrue(new java.io.File(app.activity.getFilesDir(), "gkc0.png").length() > 0);
		assertEquals(1, app.game.appHelper.readNumberFile(appName() + "rcR0").intValue());
		// The close button puts the card away as a thumbnail.
		int n = app.game.isLandscape ? -30 : -50;
		int[] close = BaseScene.spriteRects[2];
		app.frames(8);
		app.tapBase(GameController.screenWidth / 2 + RankView.cardRects[0][2] / 4 - 10 + close[2] / 4,
				n + GameController.screenHeight / 2 - RankView.cardRects[0][3] / 4 - close[3] / 2 + close[3] / 4);
		app.frames(12);
		assertEquals(-1, rank.state);
		assertNotNull(rank.cardTextures[0]);
	}

	@Test
	public void aTapOnTheHeaderNamesThePlayer() throws Exception {
		startApp();
		otherPlayer("111", "Alice", 5000);
		submitRun();
		app.tapBase(240, 30);
		await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		android.widget.EditText input = (android.widget.EditText) org.robolectric.Shadows.shadowOf(d).getView();
		input.setText("Neo\u0001X");
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		app.idle();
		assertEquals("Neo X", app.game.userName);
		assertEquals("Neo X", app.game.appHelper.readStringFile("userName"));
		assertTrue(rowTexts().contains("  Neo X(you)|900"));
		await(() -> server.playerData(appName(), uuid()) != null && "Neo X".equals(server.playerData(appName(), uuid()).get("userNameEN")));
		assertEquals("Neo X", server.playerData(appName(), uuid()).get("userNameJP"));
	}

	@Test
	public void bootUploadsPlayerDataAndReadsItAndTheTimeBack() throws Exception {
		startApp();
		await(() -> server.playerData(appName(), uuid()) != null);
		assertEquals("android", server.playerData(appName(), uuid()).get("platform"));
		BaseScene scene = app.game.engine;
		await(() -> scene.getProperty("platform") != null && scene.timeFetchState == 1);
		assertEquals("android", scene.getProperty("platform"));
		assertEquals("" + android.os.Build.VERSION.SDK_INT, scene.getProperty("os"));
		java.util.Calendar now = java.util.Calendar.getInstance();
		assertEquals(now.get(java.util.Calendar.YEAR), scene.serverYear);
		assertEquals(now.get(java.util.Calendar.MONTH) + 1, scene.serverMonth);
	}

	@Test
	public void ownAppListsAndTitleIconComeFromTheServer() {
		startApp();
		await(() -> app.game.layers.size() == 2 && ImageEntry.findByKey(app.game.overlays, "SELVEVIK") != null);
		assertEquals("standin01", app.game.layers.get(0).key);
		assertEquals("jp.example.standin02", app.game.layers.get(1).label);
		assertEquals("own", ImageEntry.findByKey(app.game.overlays, "SELVEVIK").type);
		assertEquals(3, ImageEntry.findByKey(app.game.overlays, "SELVEVIK").weight);
		// The title's new-app icon (BaseScene.showNewAppIcon's call; the ranking makes it after a failed
		// fetch) loads an own app's icon from the server.
		app.game.appHelper.showNewAppIcon();
		awaitFrames(() -> ImageEntry.findByKey(app.game.overlays, "SELVEVIK").thumbnailView instanceof AdIconView);
		AdIconView icon = (AdIconView) ImageEntry.findByKey(app.game.overlays, "SELVEVIK").thumbnailView;
		assertTrue(icon.appKey.startsWith("standin0"));
		assertNotNull(app.game.adHandler.drawableCache.get(icon.appKey + "Icon"));
	}

	/** The list that a ranking reply for mode 0 gives, as the game receives it. */
	void reply(String body) {
		rank.requesting[0] = true;
		new RankingCallback(new RankingRequestTask(rank, 0), 0).onSuccess(body);
		assertFalse(rank.requesting[0]);
		app.frames(6);
	}

	@Test
	public void aReplyEndsAtABrokenEntryAndAnAdEntryShowsItsTwoMarks() throws Exception {
		startApp();
		submitRun();
		// An entry without its rank, or with an empty score, ends the list.
		reply("900~3~2~5000~Alice~1~900~Neo");
		assertEquals(1, rank.cellCounts[0]);
		reply("900~3~2~~Alice~1");
		assertEquals(0, rank.cellCounts[0]);
		// Rank -1 is an ad entry: two ad marks as high as the rank box, in a new row or a reused one.
		reply("900~3~2~5000~Alice~1~0~~-1~900~Neo~2");
		int p = 0;
		while (rank.cells[0][p].entry == null || rank.cells[0][p].entry.rank != -1)
			p++;
		ListView list = (ListView) rank.modeLayouts[0].getChildAt(0);
		ViewGroup row = (ViewGroup) list.getAdapter().getView(p, null, list);
		assertTrue(row.findViewById(6).getLayoutParams().height > 0);
		int children = row.getChildCount();
		assertSame(row, list.getAdapter().getView(p, row, list));
		assertEquals(children, row.getChildCount());
	}

	@Test
	public void withTheServerDownTheRankingShowsItsErrorAndNothingCrashes() {
		server.stop();
		startApp();
		submitRun();
		assertTrue(rank.loadFailed[0]);
		assertEquals(false, rank.requesting[0]);
		assertEquals(true, app.game.engine.rankingMode);
		app.frames(10);
		app.back();
		app.frames(4);
		assertEquals(false, app.game.engine.rankingMode);
	}
}
