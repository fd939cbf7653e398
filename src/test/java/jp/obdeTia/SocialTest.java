package jp.obdeTia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.analytics.Tracker;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.EditText;
import selvevik.app.KonohoshiwokesuSP.AppActivity;
import selvevik.app.KonohoshiwokesuSP.GameScreen;
import selvevik.app.starVanisher.R;
import server.StandInServer;
import server.TwitterStandIn;

/** Tweets, LINE and store links, push notifications, the user id and analytics. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	/** One server for the class: twitter4j keeps its first configuration's HTTP set-up. */
	private static StandInServer server;
	private static TwitterStandIn twitter;

	@Before
	public void setUp() {
		// Tracker.sentHits is static: without this, hits() would also count hits from earlier
		// tests.
		Tracker.sentHits.clear();
		// The server is static and made only once, as twitter4j keeps its first HTTP set-up; later
		// tests reuse it, so its players, scores and posts carry over between tests.
		if (server == null) {
			server = StandInServer.start();
			twitter = TwitterStandIn.register(server);
		}
		twitter.pointTwitter4j();
		server.useAsProxy();
	}

	@After
	public void tearDown() {
		server.clearProxy();
		// Robolectric keeps statics (and the JVM its properties) across test classes: twitter4j's go too.
		for (String name : new String[] { "oauth.requestTokenURL", "oauth.authorizationURL", "oauth.accessTokenURL",
				"oauth.authenticationURL", "restBaseURL", "http.proxyHost" }) {
			System.clearProperty("twitter4j." + name);
		}
	}

	// ---- helpers ----

	private static AppDriver start() {
		return new AppDriver().behindBrandCheck().surface(960, 640).frames(80);
	}

	private static GameScreen scene(AppDriver app) {
		return (GameScreen) app.game.engine;
	}

	private static AdEntry dialog(AppDriver app) {
		AdEntry head = app.game.appHelper.items.head;
		return head == null ? null : head.prev;
	}

	/** Taps an on-screen button of the scene, then lets the dialog it opens settle. */
	private static void tapButton(AppDriver app, int id) {
		tapButton(app, id, 20);
	}

	private static void tapButton(AppDriver app, int id, int frames) {
		ButtonEntry b = scene(app).buttons[id];
		app.tapBase(b.left + b.width / 2f, b.top + b.height / 2f).frames(frames);
	}

	/** Taps button b (0..2) of the open dialog. */
	private static void tapDialogButton(AppDriver app, int b) {
		AdEntry e = dialog(app);
		int[] bounds = app.game.appHelper.buttonBounds[e.displayCounts[b]];
		app.tapBase(e.rowX[b] + bounds[2] / 4f, e.rowY[b] + bounds[3] / 4f).frames(20);
	}

	/** Taps row i of the open dialog (a dialog without title and body, as Settings). */
	private static void tapDialogRow(AppDriver app, int i) {
		AdEntry e = dialog(app);
		int rows = 0;
		// The slots form a ring, so the walk stops when next comes back to head; rows is the
		// ring's length, which dialogRowY needs.
		for (AdSlot s = e.slots.head; s != null; s = s.next == e.slots.head ? null : s.next) {
			rows++;
		}
		app.tapBase(GameController.screenWidth / 2f, app.dialogRowY(i, rows) + 10).frames(20);
	}

	/** Runs the UI thread until the condition holds (worker threads do the network work). */
	private static void waitFor(AppDriver app, java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			app.idle();
			SystemClock.sleep(10);
		}
		app.idle();
	}

	private static void addViewer(String pkg, String scheme) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ComponentName c = new ComponentName(pkg, pkg + ".Viewer");
		shadowOf(pm).addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
		f.addCategory(Intent.CATEGORY_DEFAULT);
		f.addDataScheme(scheme);
		shadowOf(pm).addIntentFilterForActivity(c, f);
	}

	/**
	 * Robolectric (binary resources) does not register the manifest's receivers: after checking
	 * the manifest declares it, the test registers it as the system would.
	 */
	private static void registerManifestReceiver(Context context, BroadcastReceiver receiver, String... actions) throws Exception {
		// Fails if the manifest does not declare the receiver, so the manual registration cannot
		// hide a missing entry.
		assertNotNull(context.getPackageManager().getReceiverInfo(new ComponentName(context, receiver.getClass()), 0));
		IntentFilter f = new IntentFilter();
		for (String a : actions) {
			f.addAction(a);
		}
		// The application context keeps the receiver registered past the activity's stop and
		// restart.
		context.getApplicationContext().registerReceiver(receiver, f);
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static List<Map<String, String>> hits(String trackingId) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		// Copies under the list's own lock, so an add made under the same lock cannot interleave
		// with the copy.
		synchronized (Tracker.sentHits) {
			for (Map<String, String> h : Tracker.sentHits) {
				if (h.get(Tracker.TRACKING_ID).equals(trackingId)) {
					out.add(h);
				}
			}
		}
		return out;
	}

	private static String toastText() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static String[] saveToken(AppDriver app) {
		String[] pair = twitter.signIn();
		// commit() writes synchronously, so the token is stored before openTwitter looks for it.
		app.activity.getSharedPreferences("twitterToken", Context.MODE_PRIVATE).edit()
				.putString(GameState.credentialTokenOne, pair[0]).putString(GameState.credentialTokenTwo, pair[1]).commit();
		return pair;
	}

	// ---- the rank card, reached as RankingTest reaches it ----

	private static Field field(Object o, String name) throws Exception {
		// Walks up the superclasses (the shapes' x and y are declared there) and rethrows
		// NoSuchFieldException only once the top class lacks the field.
		for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	/** Taps button b of the open in-game dialog once its opening animation is over. */
	private static void press(AppDriver app, int b) {
		app.frames(8);
		AdEntry e = dialog(app);
		int[] r = app.game.appHelper.buttonBounds[e.displayCounts[b]];
		// Unlike tapDialogButton, this waits out the opening animation and taps 10 above the
		// computed point.
		app.tapBase(e.rowX[b] + r[2] / 4f, e.rowY[b] + r[3] / 4f - 10).frames(10);
	}

	/** A rival's name and score, sent to the server as that player's app would. */
	private static void rival(AppDriver app, String uuid, long score) throws Exception {
		String appName = app.game.config.appName;
		// A rival's names are its uuid.
		RankingTest.post("http://service.example/php/playerDataUpdate.php", "appName", appName, "UUID", uuid, "userNameEN", uuid, "userNameJP", uuid);
		RankingTest.post("http://api.example/php/ranking2.php", "appName", appName, "UUID", uuid, "scoreNo", "score1",
				"nameLanguage", "userNameEN", "score", "" + score, "rankingNum", "100", "stat", "0");
	}


	/**
	 * Plays the ranking stage to its clear above three rivals and submits the score; back on the
	 * game the earned card is open (rank at most 2 of 5 on the class's server: a card).
	 */
	private static RankView openCard(AppDriver app) throws Exception {
		// The ids are fixed, so a later call sends the same three players again rather than new
		// ones.
		rival(app, "rival1", 500);
		rival(app, "rival2", 100);
		rival(app, "rival3", 50);
		GameScreen scene = scene(app);
		Object stage = ((Object[]) field(scene, "stages").get(scene))[13];
		// Kind 2 makes stage 13, the ranking stage, count as opened.
		field(stage, "kind").set(stage, 2);
		tapButton(app, 0, 12); // Start
		press(app, 0);
		app.frames(12);
		for (int i = 0; i < 20 && dialog(app) != null; i++) {
			press(app, 0); // first-visit notice
		}
		assertNull(dialog(app));
		// Stage buttons start at id 12, so this is stage 13's button.
		tapButton(app, 12 + 13, 12);
		tapButton(app, 10, 12); // Battle
		app.frames(12);
		for (Object s : (Object[]) field(scene, "shapes").get(scene)) {
			if ((Integer) field(s, "kind").get(s) >= 0) {
				// Each shape's x and y are its top-left corner; +25 taps inside it.
				app.tapBase((Float) field(s, "x").get(s) + 25, (Float) field(s, "y").get(s) + 25);
			}
		}
		app.frames(12);
		for (int i = 0; i < 20 && !dialog(app).getClass().getSimpleName().equals("ScoreSubmitTask"); i++) {
			press(app, 0);
		}
		assertEquals("ScoreSubmitTask", dialog(app).getClass().getSimpleName());
		press(app, 0);
		RankView rank = app.game.rankView;
		waitFor(app, () -> rank.rankFetched[0]);
		app.frames(6);
		// Leaving the ranking opens the earned card (state 1); the 8 frames after it let the card
		// settle before its buttons are tapped.
		app.back();
		app.frames(4);
		assertEquals(1, rank.state);
		app.frames(8);
		return rank;
	}

	/** Taps the open card's button whose left edge is x and whose image is BaseScene.spriteRects[sprite]. */
	private static void tapCardButton(AppDriver app, float x, int sprite) {
		int[] r = BaseScene.spriteRects[sprite];
		// The card's buttons sit a quarter card height plus 10 below the centre, moved up 30 in
		// landscape or 50 in portrait, the same offset RankingTest uses for the close button.
		int top = GameController.screenHeight / 2 + RankView.cardRects[0][3] / 4 + 10 + (app.game.isLandscape ? -30 : -50);
		app.tapBase(x + r[2] / 4f, top + r[3] / 4f).frames(4);
	}

	// ---- jobs ----

	/** Job 2: no token: OAuth to the browser step; the callback saves the pair and opens the dialog. */
	@Test
	public void tweetWithoutTokenSignsInThroughTheBrowserAndOpensTheDialog() throws Exception {
		AppDriver app = start();
		scene(app).openTwitter();
		Intent started = nextStarted();
		assertEquals(TwitterActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<TwitterActivity> login = Robolectric.buildActivity(TwitterActivity.class, started).setup();
		final Intent[] browser = new Intent[1];
		// Each nextStarted() call takes one intent off the queue, so this polls until the browser
		// intent appears.
		waitFor(app, () -> (browser[0] = nextStarted()) != null);
		assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
		String authorize = browser[0].getDataString();
		assertTrue(authorize, authorize.startsWith("http://127.0.0.1:" + server.port() + "/oauth/authorize?oauth_token="));

		// The browser: the player signs in and the service redirects to the app's callback.
		HttpURLConnection c = (HttpURLConnection) new URL(authorize).openConnection(java.net.Proxy.NO_PROXY);
		// The 302's Location is read, not followed: it carries the app's callback scheme.
		c.setInstanceFollowRedirects(false);
		assertEquals(302, c.getResponseCode());
		String callback = c.getHeaderField("Location");
		assertTrue(callback, callback.startsWith("starvanisher://twitter?oauth_token="));

		// Delivers the callback as the browser would reopen the sign-in activity.
		login.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
		// The tweet dialog (the progress dialog of the sign-in is an AlertDialog too).
		waitFor(app, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText);
		assertTrue(login.get().isFinishing());
		android.content.SharedPreferences prefs = app.activity.getSharedPreferences("twitterToken", Context.MODE_PRIVATE);
		assertTrue(twitter.isAccessToken(prefs.getString(GameState.credentialTokenOne, null),
				prefs.getString(GameState.credentialTokenTwo, null)));
		assertTrue(TweetController.hasSavedToken(app.activity));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Job 1: a saved token: the dialog is pre-filled, OK posts the text and the result toast shows. */
	@Test
	public void tweetWithSavedTokenPostsTheDialogText() {
		AppDriver app = start();
		String[] pair = saveToken(app);
		app.game.tweetText = "Star Vanisher draft";
		scene(app).openTwitter();
		app.idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(d).getView();
		assertEquals("Star Vanisher draft", input.getText().toString());
		input.setText("Star Vanisher tweet");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(app, () -> "tweet success".equals(toastText()));
		List<TwitterStandIn.Post> posts = twitter.posts();
		TwitterStandIn.Post post = posts.get(posts.size() - 1);
		assertEquals("Star Vanisher tweet", post.text);
		assertEquals(pair[0], post.accessToken);
		assertNull(post.media);
	}

	/** Job 1, a rank card: the card's Tweet button opens the dialog; OK posts the text with the card PNG. */
	@Test
	public void tweetingARankCardPostsTheTextWithTheCardImage() throws Exception {
		AppDriver app = start();
		String[] pair = saveToken(app);
		openCard(app);
		// The Tweet button's left edge is the screen centre less a quarter of sprite 0's width.
		tapCardButton(app, GameController.screenWidth / 2 - BaseScene.spriteRects[0][2] / 4, 0);
		app.idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String text = ((EditText) shadowOf(d).getView()).getText().toString();
		assertTrue(text, text.startsWith(app.game.config.titleTextEn + "\nRank Top ") && text.contains("%CARD!\n\nhttp://game.example/e"));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(app, () -> "tweet success".equals(toastText()));
		List<TwitterStandIn.Post> posts = twitter.posts();
		TwitterStandIn.Post post = posts.get(posts.size() - 1);
		assertEquals(text, post.text);
		assertEquals(pair[0], post.accessToken);
		assertArrayEquals(Files.readAllBytes(new File(app.activity.getFilesDir(), "gkc0.png").toPath()), post.media);
	}

	/** Job 3, a rank card: with LINE installed the card's LINE button saves the PNG if needed and sends it to LINE. */
	@Test
	public void lineOnARankCardSavesThePngAndSendsItToLine() throws Exception {
		PackageInfo line = new PackageInfo();
		line.packageName = "jp.naver.line.android";
		line.applicationInfo = new ApplicationInfo();
		line.applicationInfo.packageName = line.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(line);
		addViewer("jp.naver.line.android", "line");
		AppDriver app = start();
		assertTrue(app.game.hasLineApp);
		openCard(app);
		// The saved PNG is gone (and its flag cleared): the button draws and saves it again.
		File png = new File(app.activity.getFilesDir(), "gkc0.png");
		assertTrue(png.delete());
		app.game.appHelper.putPrefInt("cardBitmap_MODE_WORLD_READABLE", "gkc0", 0);
		// Drains the started activities so the next nextStarted() returns the LINE intent.
		while (nextStarted() != null) {
		}
		// The LINE button's left edge is 5.5/9 (landscape) or 6/9 (portrait) of the width less a
		// quarter of sprite 6's width; with a width of 960, 5.5/9 gives about 586.7.
		tapCardButton(app, (app.game.isLandscape ? 5.5f : 6f) * GameController.screenWidth / 9 - BaseScene.spriteRects[6][2] / 4, 6);
		app.idle();
		assertTrue(png.length() > 0);
		Intent sent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		// png.getPath() begins with "/", so it follows "image" with no extra separator.
		assertEquals("line://msg/image" + png.getPath(), sent.getDataString());
		assertNull(sent.getExtras());
		List<Map<String, String>> social = hits("UA-XXXXXXXX-X");
		assertEquals("line_card", social.get(social.size() - 1).get("label"));
	}

	/** Job 3: the Review button's store link goes to LINE; the studio web site opens its URL. */
	@Test
	public void reviewSharesTheStoreLinkOnLineAndTheWebSiteOpens() {
		addViewer("jp.naver.line.android", "line");
		addViewer("com.android.browser", "http");
		AppDriver app = start();
		GameScreen scene = scene(app);
		tapButton(app, GameScreen.B_REVIEW);
		assertTrue(dialog(app) != null && dialog(app).getClass().getSimpleName().equals("ShareTask"));
		tapDialogButton(app, 0);
		app.idle();
		Intent line = nextStarted();
		assertEquals(Intent.ACTION_VIEW, line.getAction());
		// The expected string must match byte for byte, including its lower-case percent escapes.
		assertEquals("line://msg/text/?" + app.game.storeUrl + app.game.engine.title
				+ "SAMPLE%20STUDIO%20%28%ef%bd%80%28%28%e3%82%a8%29%c2%b4%29%e3%82%9eFREE%20GAME%21%20iPhone%20%26%20Android%0d%0a"
				+ "http%3a%2f%2fwww%2esamplestudio%2eexample%2fe", line.getDataString());
		assertFalse(scene.sharePending);
		// The social event goes to the fixed id; the one under the empty config id sends nothing.
		assertEquals("line", hits("UA-XXXXXXXX-X").get(0).get("label"));
		assertTrue(hits("").isEmpty());

		scene.openWebSite(0);
		app.idle();
		assertEquals("http://www.samplestudio.example/ae.html", nextStarted().getDataString());
	}

	/**
	 * Job 4: push on, the app's stop schedules the alarm for the next day, whose broadcast shows the
	 * notification that opens the app; a boot sets the alarm again; push off stops the notification.
	 */
	@Test
	public void pushOnSchedulesTheAlarmWhoseBroadcastNotifiesUntilPushIsOff() throws Exception {
		AppDriver app = start();
		GameScreen scene = scene(app);
		assertFalse(scene.pushAlarm.isPushEnabled());
		tapButton(app, GameScreen.B_SETTINGS);
		tapDialogRow(app, 2);
		assertEquals("ConfirmOkTask", dialog(app).getClass().getSimpleName());
		tapDialogButton(app, 0);
		assertTrue(scene.pushAlarm.isPushEnabled());

		// Taken before the stop; the alarm is expected the next day at the same hour with minute
		// and second at zero, compared in whole seconds. A stop at 10:42:17 expects 10:00:00 the
		// day after.
		Calendar when = Calendar.getInstance();
		app.controller.pause().stop();
		AlarmManager am = (AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		when.add(Calendar.DAY_OF_MONTH, 1);
		when.set(Calendar.MINUTE, 0);
		when.set(Calendar.SECOND, 0);
		assertEquals(when.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("starVanisherINTENT", fired.getAction());
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

		NotificationManager nm = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Registered by hand for the alarm, notification and boot actions, as the runner does not
		// register manifest receivers.
		registerManifestReceiver(app.activity, new AlarmReceiver(), "starVanisherINTENT", "starVanisherNOTIFICATION", Intent.ACTION_BOOT_COMPLETED);
		alarm.operation.send();
		app.idle();
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getNotification(111);
		assertEquals(app.activity.getString(R.string.vs_notification3), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		assertTrue(text, text.equals(app.activity.getString(R.string.vs_notification5)) || text.equals(app.activity.getString(R.string.vs_notification6)));
		n.contentIntent.send();
		app.idle();
		assertEquals(AppActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Cancelled first, so the alarm found after the boot broadcast can only come from the
		// receiver's rescheduling.
		am.cancel(alarm.operation);
		assertNull(shadowOf(am).getNextScheduledAlarm());
		// Checks the manifest itself declares AlarmReceiver for the boot action, beyond the manual
		// registration.
		assertTrue(app.activity.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0).stream()
				.anyMatch(r -> r.activityInfo.name.equals(AlarmReceiver.class.getName())));
		app.activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		app.idle();
		assertEquals(alarm.triggerAtTime / 1000, shadowOf(am).getNextScheduledAlarm().triggerAtTime / 1000);

		// Clears the earlier notification so the final count reflects only the broadcast sent with
		// push off.
		nm.cancelAll();
		app.controller.start().resume();
		app.frames(4);
		tapButton(app, GameScreen.B_SETTINGS);
		// The same row turns push off with no confirmation dialog.
		tapDialogRow(app, 2);
		assertFalse(scene.pushAlarm.isPushEnabled());
		// The cancelled PendingIntent can still be sent: the receiver itself must show nothing
		// while push is off.
		alarm.operation.send();
		app.idle();
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}

	/** Job 5: the first start makes and saves the id, a later start reads it, a sibling gets it. */
	@Test
	public void userIdIsMadeOnceReadLaterAndAnsweredToASibling() throws Exception {
		AppDriver first = start();
		String id = first.game.selectedItemId;
		String saved = first.activity.getSharedPreferences(first.game.packageName + ".id", Context.MODE_PRIVATE).getString("id", null);
		String digits = "";
		// The game id is the saved id without dashes, each digit kept and each letter from 'A'
		// written as its value from 10 up: "1A-F" gives "1" + "10" + "15" = "11015".
		for (char ch : saved.replace("-", "").toCharArray()) {
			digits += ch < 'A' ? String.valueOf(ch - '0') : String.valueOf(ch - 'A' + 10);
		}
		assertEquals(digits, id);

		// A second start reads the saved id instead of making a new one.
		AppDriver later = start();
		assertEquals(id, later.game.selectedItemId);

		final String[] answer = new String[1];
		registerManifestReceiver(later.activity, new DataBroadcastReceiver());
		// "-1" asks for the id; the answer comes back in the ordered broadcast's result extras.
		Intent ask = new Intent().setComponent(new ComponentName(later.activity, DataBroadcastReceiver.class)).putExtra("ID", "-1");
		later.activity.sendOrderedBroadcast(ask, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle b = getResultExtras(false);
				answer[0] = b.getString("ID");
			}
		}, null, 0, null, null);
		// Runs the ordered broadcast, receiver then result receiver, before the check.
		later.idle();
		assertEquals(saved, answer[0]);
	}

	/** Job 6: the boot events: the fixed id records one hit, the empty config id sends nothing. */
	@Test
	public void bootSendsTheFixedIdEventAndNothingForTheEmptyId() {
		start();
		List<Map<String, String>> boot = hits("UA-00000000-0");
		assertEquals(1, boot.size());
		assertEquals("boot", boot.get(0).get("category"));
		assertEquals("[a]Star Vanisher", boot.get(0).get("action"));
		assertEquals("os_" + Build.VERSION.SDK_INT, boot.get(0).get("label"));
		assertEquals("MAIN", boot.get(0).get(Tracker.SCREEN_NAME));
		assertTrue(hits("").isEmpty());
		// Exactly one hit across all ids: nothing else is sent at boot.
		assertEquals(1, Tracker.sentHits.size());
	}
}
