package jp.obdeTia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import selvevik.app.KonohoshiwokesuSP.AppActivity;
import selvevik.app.KonohoshiwokesuSP.GameScreen;

/** The engine's jobs, each worked from the app's start behind the brand check. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	@Before
	public void noServer() {
		// Without a server no ad weights arrive, so Back reaches the quit dialog, not an end ad.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** The app from its start to the title, behind the brand check, on a 960 x 640 surface. */
	private static AppDriver title() {
		return new AppDriver().behindBrandCheck().surface(960, 640).frames(70);
	}

	private static GameScreen scene(AppDriver app) {
		return (GameScreen) app.game.engine;
	}

	/** Base-unit centre of a title button (game.entries). */
	private static void tapButton(AppDriver app, int id) {
		ButtonEntry b = scene(app).buttons[id];
		// 2f keeps the half unit of an odd width or height.
		app.tapBase(b.left + b.width / 2f, b.top + b.height / 2f);
	}

	/** Base-unit centre of button i of the open dialog, as MenuController placed it. */
	private static void tapDialogButton(AppDriver app, int i) {
		AdEntry e = app.game.appHelper.items.head.prev;
		int[] r = app.game.appHelper.buttonBounds[e.displayCounts[i]];
		// A quarter of the sprite bounds into the button from rowX/rowY.
		app.tapBase(e.rowX[i] + r[2] / 4f, e.rowY[i] + r[3] / 4f);
	}

	/** Touch events at base units, each followed by one frame. */
	private static void touch(AppDriver app, int action, float baseX, float baseY) {
		float[] p = app.toSurface(baseX, baseY);
		long t = SystemClock.uptimeMillis();
		app.game.surfaceView.onTouchEvent(MotionEvent.obtain(t, t, action, p[0], p[1], 0));
		// One frame per event, so each reaches the scene on its own frame.
		app.frames(1);
	}

	private static boolean cached(AppDriver app, String text) {
		// Text drawn through FontRenderer leaves its string in cacheKeys.
		return Arrays.asList(app.game.viewTransform.cacheKeys).contains(text);
	}

	@Test
	public void aTapReachesTheSceneAtBaseUnitsThroughTheLetterbox() throws Exception {
		// 1200 x 640: scale 2, a side margin of 60 units capped at 44, the rest as viewport.
		AppDriver app = new AppDriver().behindBrandCheck().surface(1200, 640).frames(70);
		assertEquals(2f, app.game.viewTransform.scale, 0f);
		assertEquals(44, GameController.viewOffsetX);
		// 568 = 480 + 2 * 44: the base width and both capped margins.
		assertEquals(568, GameController.viewWidth);
		// The 16 margin units past the cap, times scale 2, go to the viewport: 32 px.
		assertEquals(32, app.game.viewTransform.viewportX);
		// The Settings button (90,160 140x44): centre 160,182 -> ((160 + 44) * 2 + 32, 182 * 2).
		app.tap(440, 364);
		assertEquals(160f, GameController.touchState.tapX, 0f);
		assertEquals(182f, GameController.touchState.tapY, 0f);
		AdEntry dialog = app.game.appHelper.items.head;
		assertNotNull("the Settings button opened its dialog", dialog);
		assertEquals("BGM", dialog.slots.head.name);
		assertFalse("the tap flag lasts one frame", GameController.touchState.isTap);
		Field back = GameScreen.class.getDeclaredField("backTextures");
		back.setAccessible(true);
		assertNotNull("the scene's backdrop came through the GL queue", ((Texture[]) back.get(scene(app)))[0]);
	}

	@Test
	public void aMessageDialogIsDrawnAndItsButtonsCloseItAndCallTheirCallbacks() {
		AppDriver app = title();
		app.game.appHelper.showMessageDialog("Title", "Body line");
		app.frames(8);
		AdEntry shown = app.game.appHelper.items.head;
		assertTrue(shown.frame >= 8);
		assertTrue("title, body and button text drawn",
				cached(app, "Title") && cached(app, "Body line") && cached(app, "\uff2f\uff2b"));
		tapDialogButton(app, 0);
		app.frames(8);
		assertNull(app.game.appHelper.items.head);

		final int[] calls = new int[3];
		// Buttons "A" and "B": the second calls onRefresh, and neither calls onSelected.
		app.game.appHelper.showDialog(new AdEntry("Pick", null, "A", "B", null) {
			@Override
			public void onSelected() {
				calls[0]++;
			}

			@Override
			public void onRefresh() {
				calls[1]++;
			}
		});
		app.frames(8);
		tapDialogButton(app, 1);
		app.frames(8);
		assertArrayEquals(new int[] { 0, 1, 0 }, calls);
		assertNull(app.game.appHelper.items.head);

		// A title line above the one item: a tap on the item's drawn row (the second line) picks it.
		app.game.appHelper.showDialog(new AdEntry("Title", null, "OK", null, null));
		app.game.appHelper.attachToCurrent(new AdSlot("Item") {
			@Override
			public void finish() {
				calls[2]++;
			}
		});
		app.frames(8);
		app.tapBase(GameController.screenWidth / 2f, app.dialogRowY(1, 2) + 15);
		assertEquals(1, calls[2]);
	}

	@Test
	public void draggingTheBgmRowOfSettingsChangesAndSavesItsVolume() {
		AppDriver app = title();
		tapButton(app, GameScreen.B_SETTINGS);
		app.frames(8);
		// Three rows and no title: the first (BGM) row's hit box spans y 95..135 around x 240.
		touch(app, MotionEvent.ACTION_DOWN, 240, 105);
		touch(app, MotionEvent.ACTION_MOVE, 220, 105);
		// A 40-unit drag to the left: channel 0 ends at 60, channel 1 stays 100.
		touch(app, MotionEvent.ACTION_MOVE, 200, 106);
		touch(app, MotionEvent.ACTION_UP, 200, 106);
		assertEquals(60, app.game.soundManager.getChannelVolume(0));
		assertEquals(100, app.game.soundManager.getChannelVolume(1));
		assertEquals(60, app.activity.getSharedPreferences("pref_sound", Context.MODE_PRIVATE).getInt("volume0", -1));
		assertNotNull("the dialog stays open", app.game.appHelper.items.head);
		// Volume 60 of 100 reaches the player as 0.6.
		assertEquals(0.6f, shadowOf(app.game.soundManager.mediaPlayers.get(0)).getLeftVolume(), 0.001f);
		// The music of a restarted app keeps the volume.
		app.controller.pause().stop().destroy();
		// A fresh app reads volume0 back from pref_sound.
		assertEquals(0.6f, shadowOf(title().game.soundManager.mediaPlayers.get(0)).getLeftVolume(), 0.001f);
	}

	/** The title with the end ad off (GameState.isSelected), so Back reaches the quit dialog. */
	private static AppDriver titleWithoutEndAd() {
		AppDriver app = title();
		app.game.config.isSelected = true;
		return app;
	}

	@Test
	public void backOnTheTitleAsksToQuitNoResumesAndYesEnds() {
		AppDriver app = titleWithoutEndAd();
		app.back();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(app.game.quitDialog);
		assertTrue(quit.isShowing());
		// The state that the system saves while the dialog shows (before the stop on older devices).
		Bundle saved = new Bundle();
		// Saving state while the dialog shows pauses the sound and drops focus.
		app.controller.saveInstanceState(saved);
		assertTrue(app.game.soundManager.paused);
		assertFalse(app.game.isFocused);

		// Neutral is No: the dialog goes, and sound and focus come back.
		quit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		app.idle();
		assertNull(app.game.quitDialog);
		assertFalse(app.game.soundManager.paused);
		assertTrue(app.game.isFocused);
		assertFalse(app.activity.isFinishing());

		app.back();
		// Positive is Yes: the activity finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.idle();
		assertTrue(app.activity.isFinishing());

		// An activity recreated from that state starts without the dialog.
		app.controller.pause().stop().destroy();
		// setup(saved) recreates from the saved state and is torn down at once.
		Robolectric.buildActivity(AppActivity.class).setup(saved).pause().stop().destroy();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backOnTheTitleShowsALoadedEndAdFirstAndItsEndButtonCloses() {
		AppDriver app = title();
		int shown = AdfurikunIntersAd.showCount;
		app.back();
		assertEquals(shown + 1, AdfurikunIntersAd.showCount);
		assertNull(app.game.quitDialog);
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void pauseAndResumeCarryTheSoundAndStopRemovesTheQuitDialog() {
		AppDriver app = titleWithoutEndAd();
		MediaPlayer music = app.game.soundManager.mediaPlayers.get(0);
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		// A one-shot sound that finished before the pause.
		app.game.soundManager.loadMediaPlayer("bgm", 1, false);
		app.game.soundManager.play(1);
		MediaPlayer once = app.game.soundManager.mediaPlayers.get(1);
		// Finished before the pause, so the resume must not start it again.
		shadowOf(once).invokeCompletionListener();
		app.controller.pause();
		assertTrue(app.game.soundManager.paused);
		assertFalse(music.isPlaying());
		// Resume plus window focus, as a device delivers them.
		app.controller.resume().windowFocusChanged(true);
		assertFalse(app.game.soundManager.paused);
		assertTrue(music.isPlaying());
		assertFalse(once.isPlaying());

		app.back();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(quit.isShowing());
		// Stopping the activity closes the quit dialog.
		app.controller.pause().stop();
		app.idle();
		assertNull(app.game.quitDialog);
		assertFalse(quit.isShowing());
		assertTrue(app.game.soundManager.paused);
		// Back from the background: the GL thread's surface change brings the sound back.
		app.controller.restart().start().resume();
		// No sound until the GL surface change, which surface() drives.
		app.surface(960, 640);
		assertFalse(app.game.soundManager.paused);
		assertTrue(music.isPlaying());
	}

	@Test
	public void saveFilesReadBackAfterARestartAndABrokenChecksumShows() throws Exception {
		AppDriver app = title();
		app.game.appHelper.writeNumberFile("/engineNumber", 123456789);
		app.game.appHelper.writeNumberFile("/engineNegative", -42);
		app.game.appHelper.writeStringFile("/engineText", "星 Star;1");
		app.controller.pause().stop().destroy();

		// No brand check or surface: reading files needs only the started activity.
		AppDriver again = new AppDriver();
		AppHelper h = again.game.appHelper;
		assertEquals(123456789, h.readNumberFile("/engineNumber").intValue());
		assertEquals(-42, h.readNumberFile("/engineNegative").intValue());
		assertEquals("星 Star;1", h.readStringFile("/engineText"));

		// The third int of a record is its checksum.
		try (RandomAccessFile f = new RandomAccessFile(again.activity.getFilesDir() + "/engineNegative", "rw")) {
			// Ints are 4 bytes, so offset 8 is the third: the checksum.
			f.seek(8);
			int sum = f.readInt();
			f.seek(8);
			// One more than the stored sum, so the record no longer matches.
			f.writeInt(sum + 1);
		}
		FlaggedDataInput in = h.openReader("/engineNegative");
		// A bad checksum reads as null, not as the stored number.
		assertNull(h.readChecksumNumber(in));
		assertTrue("seen as broken", in.readyFlag);
		h.closeReader(in);
	}

	@Test
	public void csvTablesSplitRawFilesOnSemicolons() {
		AppDriver app = title();
		CsvTable t = new CsvTable(app.game.engine);
		t.load("stages");
		assertEquals(Arrays.asList("stage", "shapes", "extra", "mode"), t.getRow(0));
		// Row 0 is the header; data starts at row 1.
		assertEquals(3, t.getInt(t.getRow(1), 1));
		assertEquals("", t.getString(t.getRow(1), 2));
		assertEquals(-1, t.getInt(t.getRow(1), 3));
		assertEquals("a missing column reads as 0", 0, t.getInt(t.getRow(1), 9));
		assertNull("no row past the end", t.getRow(t.size()));
	}
}
