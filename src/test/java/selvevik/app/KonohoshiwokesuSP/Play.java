/*
 * Drives the app as an interactive session. play() builds the app and its surface, then reads
 * commands from standard input and routes each to frames, press or the driver's own tap and back
 * handling, calling report after every command. Shared fields connect these methods. Once stopped
 * holds the first throwable from drawing, no later frame or tap is attempted. frame counts the
 * frames driven so far. The remaining fields remember what report has already printed, so each
 * toast, dialog, ad, started intent and finish is printed once. main runs the class through
 * JUnitCore and exits with 1 if any failure was recorded.
 */
package selvevik.app.KonohoshiwokesuSP;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import jp.obdeTia.AdEntry;
import jp.obdeTia.AdSlot;
import jp.obdeTia.AppDriver;
import jp.obdeTia.ButtonEntry;
import jp.obdeTia.GameController;
import server.StandInServer;
import server.TwitterStandIn;

/**
 * The start: runs the program in its host, Robolectric, as a player would. It launches
 * AppActivity, plays the GL thread's part through the GL stand-in (a 960 x 640 surface, then one
 * frame after another) and reads the player's input from standard input, one line each:
 * {@code tap X Y} (surface pixels), {@code back}, {@code frames N}, {@code yes} / {@code no} (the
 * open Android dialog's buttons), {@code quit}. After each line it prints what the player would
 * see. It passes no check of the program: where the brand check stops drawing, it says so and
 * takes only the lines that still apply. Run by ./play; not part of the test run (surefire does
 * not pick up this name).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	public static void main(String[] args) {
		// Running through JUnitCore lets the Robolectric runner set up the Android environment
		// before play runs; failures come back as traces instead of being thrown.
		Result r = new JUnitCore().run(Play.class);
		for (Failure f : r.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	private AppDriver app;
	private GameScreen scene;
	private Throwable stopped;
	/**
	 * Frames driven so far; a tap is counted as three.
	 */
	private int frame;
	private int toastsSeen, dialogsSeen;
	/**
	 * The dialog showing at the previous report, kept so report can say when it has closed.
	 */
	private Dialog openDialog;
	private boolean finished;

	@Test
	public void play() throws Exception {
		// The server is started and made the proxy before the app is built, so network calls made
		// during start-up already reach it.
		StandInServer server = StandInServer.start();
		server.useAsProxy();
		TwitterStandIn.register(server).pointTwitter4j();
		app = new AppDriver();
		scene = (GameScreen) app.game.engine;
		say("AppActivity started; surface 960 x 640");
		try {
			// A throwable from the first surface setup is treated like a failed frame, so every
			// later command sees stopped set.
			app.surface(960, 640);
		} catch (Throwable t) {
			stop(t);
		}
		report();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			// A blank line splits into a single empty word and is skipped without a report.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty()) {
				continue;
			}
			say("> " + line.trim());
			if (w[0].equals("quit")) {
				break;
			}
			try {
				// Once the activity is finishing, every command but quit is refused.
				if (app.activity.isFinishing()) {
					say("not taken: the app has closed; only quit applies");
				} else if (w[0].equals("frames") && w.length == 2) {
					frames(Integer.parseInt(w[1]));
				} else if (w[0].equals("tap") && w.length == 3) {
					if (stopped != null) {
						say("not taken: no frame is drawn any more, so no touch is handled");
					} else {
						app.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
						frame += 3;
					}
				} else if (w[0].equals("back")) {
					app.activity.onKeyDown(KeyEvent.KEYCODE_BACK,
							new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					// idle runs queued main-looper work so the back handler's effects appear; one
					// frame is drawn only if drawing still works and the app is still open.
					app.idle();
					if (stopped == null && !app.activity.isFinishing()) {
						frames(1);
					}
				} else if (w[0].equals("yes") || w[0].equals("no")) {
					// The no command targets the neutral button; press falls back to the negative
					// one when no neutral button is visible.
					press(w[0].equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEUTRAL);
				} else {
					say("lines: tap X Y | back | frames N | yes | no | quit");
				}
			} catch (Throwable t) {
				say("error: " + t);
			}
			report();
		}
		// Lifecycle teardown is skipped when the activity has already finished itself.
		if (!app.activity.isFinishing()) {
			app.controller.pause().stop().destroy();
		}
		say("quit");
		server.stop();
	}

	/**
	 * Draws frames one at a time so that frame counts only the frames that returned; an n of zero
	 * or less draws nothing.
	 */
	private void frames(int n) {
		if (stopped != null) {
			say("not taken: the brand check stopped drawing");
			return;
		}
		for (int i = 0; i < n; i++) {
			try {
				app.frames(1);
				frame++;
			} catch (Throwable t) {
				// The first throw ends the loop; the remaining frames are not attempted.
				stop(t);
				return;
			}
		}
	}

	private void stop(Throwable t) {
		stopped = t;
		// frame + 1 names the failing frame, since frame counts only the finished ones; the top
		// stack element is shown when there is one.
		StackTraceElement at = t.getStackTrace().length > 0 ? t.getStackTrace()[0] : null;
		say("frame " + (frame + 1) + " threw " + t + (at != null ? " at " + at : ""));
		// The message depends on whether the driver reports the draw buffers as allocated when
		// drawing stopped.
		if (!app.drawBuffersAllocated()) {
			say("the brand check stopped drawing: AppHelper.initBuffers allocates FontRenderer's draw"
					+ " buffers only for the brand's own title, so the GL thread ends here;"
					+ " only back, yes, no and quit still apply");
		} else {
			say("drawing stopped; only back, yes, no and quit still apply");
		}
	}

	private void press(int which) {
		// Only the newest dialog is considered, and only while it is an AlertDialog that is still
		// showing.
		Dialog d = ShadowDialog.getLatestDialog();
		if (!(d instanceof AlertDialog) || !d.isShowing()) {
			say("no Android dialog is open");
			return;
		}
		Button b = ((AlertDialog) d).getButton(which);
		if (which == AlertDialog.BUTTON_NEUTRAL && (b == null || b.getVisibility() != android.view.View.VISIBLE)) {
			b = ((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE);
		}
		if (b == null || b.getVisibility() != android.view.View.VISIBLE) {
			say("that dialog has no such button");
			return;
		}
		b.performClick();
		// The click's effects run on the main looper, so idle comes first, then one frame if the
		// app can still draw.
		app.idle();
		if (stopped == null && !app.activity.isFinishing()) {
			frames(1);
		}
	}

	private void report() {
		GameController g = app.game;
		say("frames drawn: " + frame + ", screen: " + screen());
		// Buttons are listed only while frames still draw and the intro is over; each enabled
		// button's centre is converted to surface pixels.
		if (stopped == null && !app.introActive()) {
			StringBuilder sb = new StringBuilder("on-screen buttons:");
			for (int i = 0; i < scene.buttons.length; i++) {
				ButtonEntry b = scene.buttons[i];
				if (b.enabled) {
					sb.append(" [").append(scene.buttonLabels[i]).append(" at ")
							.append(at(b.left + b.width / 2f, b.top + b.height / 2f)).append("]");
				}
			}
			say(sb.toString());
		}
		// items forms a ring: head.prev is the newest dialog, the one shown on top.
		AdEntry e = g.appHelper.items.head;
		if (e != null) {
			AdEntry top = e.prev;
			say("dialog: " + (top.name != null ? top.name.replace('\n', ' ') : "(no title)")
					+ (top.category != null ? " | " + top.category.replace('\n', ' ') : ""));
			AdSlot s = top.slots.head;
			while (s != null) {
				say("  row: " + s.name + (s.name != null && (s.name.equals("BGM") || s.name.equals("SE"))
						? " volume " + g.soundManager.getChannelVolume(s.name.equals("BGM") ? 0 : 1)
								+ " (drag sideways from its row)"
						: ""));
				// Slots also form a ring; the walk ends when next wraps back to head.
				s = s.next == top.slots.head ? null : s.next;
			}
			StringBuilder sb = new StringBuilder("  buttons:");
			for (int i = 0; i < 3; i++) {
				if (top.urls[i] != null) {
					sb.append(" [").append(top.urls[i]);
					if (top.frame > 0) {
						// A button's drawn size is half its buttonBounds width and height, so its
						// centre is rowX plus a quarter of the bounds width. For example, a width
						// of 200 gives w 100 and a centre at rowX + 50. Positions are printed only
						// once the dialog's frame counter is above zero.
						float w = g.appHelper.buttonBounds[top.displayCounts[i]][2] / 2f;
						float h = g.appHelper.buttonBounds[top.displayCounts[i]][3] / 2f;
						sb.append(" at ").append(at(top.rowX[i] + w / 2, top.rowY[i] + h / 2));
					}
					sb.append("]");
				}
			}
			say(sb.toString());
		}
		// Only the latest toast's text is printed, even if several appeared since the last report.
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			say("toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// dialogsSeen walks forward through the shown-dialogs list, so each dialog is described
		// once, in the order it was shown.
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			Dialog d = dialogs.get(dialogsSeen);
			if (d instanceof ProgressDialog) {
				say("Android dialog: progress (loading)");
			} else if (d instanceof AlertDialog) {
				AlertDialog a = (AlertDialog) d;
				StringBuilder sb = new StringBuilder("Android dialog: ");
				CharSequence title = shadowOf(a).getTitle();
				if (title != null && title.length() > 0) {
					sb.append(title).append(" | ");
				}
				sb.append(shadowOf(a).getMessage());
				// The positive button is labelled yes and the others no, matching how press maps
				// those commands.
				int[] which = { AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE };
				for (int k : which) {
					Button b = a.getButton(k);
					if (b != null && b.getVisibility() == android.view.View.VISIBLE) {
						sb.append(" [").append(b.getText()).append(k == AlertDialog.BUTTON_POSITIVE ? ": yes" : ": no")
								.append("]");
					}
				}
				say(sb.toString());
			} else {
				say("Android dialog: " + d.getClass().getName());
			}
		}
		Dialog last = ShadowDialog.getLatestDialog();
		if (last != null && last == openDialog && !last.isShowing()) {
			say("Android dialog closed");
		}
		// openDialog is cleared when nothing is showing, so a dialog's closing is announced once.
		openDialog = last != null && last.isShowing() ? last : null;
		for (int k = 0; k < AD_SDKS.length; k++) {
			int n = showCount(AD_SDKS[k]);
			// showCount only grows, so a rise since the last report means new full-screen shows.
			if (n > adsSeen[k]) {
				say("full-screen ad shown: " + AD_SDKS[k].substring(AD_SDKS[k].lastIndexOf('.') + 1) + " (stand-in)");
				adsSeen[k] = n;
			}
		}
		Intent i;
		// getNextStartedActivity and getNextStartedService remove each intent as they return it,
		// so these loops drain the queues and print every intent once.
		while ((i = shadowOf(app.activity).getNextStartedActivity()) != null) {
			say("started activity: " + i);
		}
		while ((i = shadowOf(app.activity.getApplication()).getNextStartedService()) != null) {
			say("started service: " + i);
		}
		// finished makes the closing message print only once.
		if (app.activity.isFinishing() && !finished) {
			finished = true;
			say("the activity finished (the app closed)");
		}
	}

	/** The ad SDK stand-ins that count the full-screen ads they show (showCount). */
	private static final String[] AD_SDKS = { "jp.tjkapp.adfurikunsdk.AdfurikunIntersAd",
			"jp.tjkapp.adfurikunsdk.AdfurikunWallAd", "com.google.android.gms.ads.InterstitialAd",
			"com.chartboost.sdk.Chartboost", "jp.co.imobile.sdkads.android.ImobileSdkAd", "com.tapjoy.TJPlacement" };
	private final int[] adsSeen = new int[AD_SDKS.length];

	private static int showCount(String sdk) {
		try {
			// Reads the public static showCount field by reflection; a missing class or field
			// counts as zero shows.
			return Class.forName(sdk).getField("showCount").getInt(null);
		} catch (ReflectiveOperationException e) {
			return 0;
		}
	}

	private String screen() {
		if (app.introActive()) {
			return "intro";
		}
		// A screen that is none of the three known ones is shown by its string form.
		return scene.currentScreen == scene.titleScreen ? "title"
				: scene.currentScreen == scene.homeScreen ? "home"
						: scene.currentScreen == GameScreen.battleScreen ? "battle" : "" + scene.currentScreen;
	}

	/** Surface pixels of a base point, as "(x, y)". */
	private String at(float x, float y) {
		// toSurface maps base coordinates to surface pixels; the result is rounded for display.
		float[] p = app.toSurface(x, y);
		return "(" + Math.round(p[0]) + ", " + Math.round(p[1]) + ")";
	}

	private static void say(String s) {
		System.out.println("| " + s);
	}
}
