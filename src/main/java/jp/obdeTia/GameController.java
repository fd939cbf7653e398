/*
 * Runs an OpenGL game activity from one controller. onCreate builds the root layout, sets the
 * language flags, orientation and store URL from the device and config, creates the helpers and
 * binds them to this controller, then attaches the renderer and surface view and sends boot
 * analytics. Touches reach recordTouch, which maps them into game coordinates and queues them in
 * the static touchEvents list. processTouchEvent takes one queued event and routes it to the menu,
 * the rank view, the buttons and the engine, and it updates the static touchState. The lifecycle
 * and back-key methods forward to sound, ads, billing and the engine. config and engine are not
 * assigned here, so both must be set before onCreate runs.
 */
package jp.obdeTia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.microedition.khronos.opengles.GL11;

import play_billing.purchase.Purchase;

public class GameController {

	// システム分類
	/**
	 * 親アクティビティ
	 */
	public FragmentActivity activity;
	public Class<?> mainClass;
	/**
	 * システムバージョン (Build.VERSION.SDK_INT)
	 */
	public int sdkVersion;
	/**
	 * システム認識パッケージ文字列
	 */
	public String packageName = "";
	/**
	 * システム認識バージョン文字列
	 */
	public String versionName = "";

	public boolean renderEnabled = true;

	public int tickCount = 0;

	public int touchCount = 0;

	/**
	 * Set in onCreate from config.baseWidth versus baseHeight; only one of the pair becomes true,
	 * and a square base counts as portrait.
	 */
	public boolean isLandscape = false;
	public boolean isPortrait = false;
	/**
	 * Cleared when the quit dialog opens, on pause and on stop; set again on start, on regaining
	 * focus or when the dialog is dismissed. onWindowFocusChanged and onStop test it so sound is
	 * resumed or paused only once per change.
	 */
	public boolean isFocused = true;
	/**
	 * Set true at the end of onStop and cleared in onStart.
	 */
	public boolean isStopped = false;

	public int requestCode = -1;
	public boolean isTest = false;
	public boolean isReady = false;
	public boolean hasLineApp = false;

	// ＵＩ状態
	public static int state = 0;
	/**
	 * 端末上での表示密度
	 */
	public float density;
	/**
	 * タッチイベント配列
	 */
	public static ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	/**
	 * タッチ状態の保持
	 */
	public static PointerState touchState = new PointerState();
	public static float timer = 0;
	public AppHelper appHelper;
	public boolean isInitialized = false;
	public boolean isExiting = false;
	public String lastMessage = "";
	/**
	 * Holds the quit dialog while it is shown. ShowQuitDialogTask sets it, the dialog's buttons
	 * clear it, and onStop removes the fragment and clears it.
	 */
	public DialogFragment quitDialog = null;
	public FrameLayout rootLayout = null;

	// ＧＬ系
	public GameRenderer renderer;
	public static GL11 gl;

	public static int windowWidth;
	public static int windowHeight;
	/**
	 * Subtracted from the scaled touch coordinates in recordTouch, after the viewport offset and
	 * the scale have been applied.
	 */
	public static int viewOffsetX;
	public static int viewOffsetY;
	public static int viewWidth;
	public static int viewHeight;
	public static int screenWidth;
	public static int screenHeight;
	public static float viewLeft;
	public static float viewTop;
	public static float viewRight;
	public static float viewBottom;

	/** ジオメトリ処理 */
	public GeometryUtil geometry;
	/** ＧＬレイアウトView */
	public GLSurfaceView surfaceView;
	public ArrayList<AdSpec> layers = new ArrayList<AdSpec>();
	public ArrayList<ImageEntry> overlays = new ArrayList<ImageEntry>();

	// アプリケーション共通
	public GameState config;
	public BaseScene engine;
	public TitleUpperAd overlayManager;
	public LinkedHashMap<String, String> eventParams = new LinkedHashMap<String, String>();

	public String selectedItemId = "-1";

	// ＵＩ系
	public static boolean isJapanese;
	/**
	 * Recomputed together with isJapanese in onCreate and onStart; the two are never both true. A
	 * locked config forces Japanese whatever the locale.
	 */
	public static boolean isKorean;
	/**
	 * ボタンエントリのリスト
	 */
	public NodeHead<ButtonEntry> entries = new NodeHead<ButtonEntry>();

	/**
	 * ストアURL
	 */
	public String storeUrl = "market://details?id=";
	
	/** アプリ内課金処理 */
	public Purchase purchase;
	
	// 分析追尾ツール
	/**
	 * 分析追尾ツールオブジェクトの保持
	 */
	private static HashMap<String, Tracker> trackers = new HashMap<String, Tracker>();

	/** オーディオ処理 */
	public SoundManager soundManager;

	/** 広告処理 */
	public AdController adHandler;
	public MenuController menuController;
	public RankView rankView;

	/**
	 * Supplies viewportX, viewportY and scale, which recordTouch uses to turn raw screen pixels
	 * into game coordinates.
	 */
	public FontRenderer viewTransform;

	public String tweetText;
	/**
	 * sendLocaleEvent posts only while this is true and isTester and idFileBroken are both false.
	 */
	public boolean isAnalyticsReady = false;
	public boolean isTester = false;
	public boolean idFileBroken = false;
	public String userName = "";

	/**
	 * スクリーン名を設定したトラッカーを返す
	 */
	public static Tracker getScreenTracker(Context context,
			String trackingID) {
		// The tracker is cached and shared, so each call sets the screen name again on that same
		// instance, and every hit from the send helpers below is filed under MAIN.
		Tracker tracker = getOrCreateTracker(context, trackingID);

		if (tracker != null) {
			tracker.setScreenName("MAIN");
		}

		return tracker;
	}

	/**
	 * タッチ座標の生成
	 */
	public static TouchPoint newTouchPoint(float x2, float y2) {
		TouchPoint tp = new TouchPoint(x2, y2);
		return tp;
	}

	/**
	 * イベントログ送信 - カテゴリ・動作のみ
	 */
	public static void sendEvent(Context context, String trackingId,
			String category, String action) {
		// An empty tracking ID turns sending off, and no tracker is created or cached for it. The
		// two helpers below use the same guard.
		if (trackingId.length() == 0 || trackingId.equals("")) {
			return;
		}

		Tracker tracker = getScreenTracker(context, trackingId);
		if (tracker != null)
			tracker.send(new HitBuilders.EventBuilder().setCategory(category)
					.setAction(action).build());
	}

	/**
	 * イベントログ送信 - カテゴリ・動作・ラベル
	 */
	public static void sendEventWithLabel(Context context, String trackingId,
			String category, String action, String labelld) {
		if (trackingId.length() == 0 || trackingId.equals("")) {
			return;
		}

		Tracker tracker = getScreenTracker(context, trackingId);
		if (tracker != null)
			tracker.send(new HitBuilders.EventBuilder().setCategory(category)
					.setAction(action).setLabel(labelld).build());
	}

	/**
	 * イベントログ送信 - カテゴリ・動作・ラベル・値
	 */
	public static void sendEventWithValue(Context context, String trackingId,
			String category, String action, String labelld, long value) {
		if (trackingId.length() == 0 || trackingId.equals("")) {
			return;
		}

		Tracker tracker = getScreenTracker(context, trackingId);
		if (tracker != null)
			tracker.send(new HitBuilders.EventBuilder().setCategory(category)
					.setAction(action).setLabel(labelld).setValue(value)
					.build());
	}

	/**
	 * SDKバージョンに応じた背景設定
	 */
	@SuppressLint("NewApi")
	public static void setViewBackground(View view, Drawable res) {
		// setBackground exists only from API 16, so older versions fall back to the deprecated
		// setBackgroundDrawable, which the lint suppression allows.
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(res);
		} else {
			view.setBackgroundDrawable(res);
		}
	}

	/**
	 * SDKバージョンに応じた透過設定
	 */
	@SuppressLint("NewApi")
	public static void setImageAlphaCompat(ImageView img, int alpha) {
		// setImageAlpha exists only from API 16; below that, ImageView.setAlpha(int) takes the
		// same 0–255 value.
		if (Build.VERSION.SDK_INT >= 16) {
			img.setImageAlpha(alpha);
		} else {
			img.setAlpha(alpha);
		}
	}

	/**
	 * Appends to a circular doubly linked list by placing the node just before head, which is the
	 * tail. An empty list gets a node linked to itself. Example: list A,B with head A; inserting C
	 * sets C.next=A, C.prev=B, B.next=C and A.prev=C, giving A,B,C.
	 */
	public static void insertNode(LinkedNode newNode, NodeHead list) {
		if (list.head == null) {
			newNode.next = newNode;
			newNode.prev = newNode;
			list.head = newNode;
		} else {
			LinkedNode head = (LinkedNode) list.head;
			newNode.next = head;
			newNode.prev = head.prev;
			((LinkedNode) head.prev).next = newNode;
			head.prev = newNode;
		}
	}

	/**
	 * Walks once around the ring from head and unlinks each node. The next link is read before it
	 * is cleared, and the walk stops when it comes back to head.
	 */
	public static void clearList(NodeHead list) {
		if (list.head != null) {
			LinkedNode e = (LinkedNode) list.head;
			while (true) {
				LinkedNode next = (LinkedNode) e.next;
				e.next = null;
				e.prev = null;
				if (next == list.head)
					break;
				e = next;
			}
			list.head = null;
		}
	}

	/**
	 * Splices the node out by linking its neighbours to each other. A node that points to itself
	 * was the only element, so the list becomes empty. Removing the head moves head to the next
	 * node. Membership in list is not checked.
	 */
	public static void removeNode(LinkedNode node, NodeHead list) {
		if (list.head != null) {
			((LinkedNode) node.prev).next = node.next;
			((LinkedNode) node.next).prev = node.prev;
			if (node == node.next) {
				list.head = null;
			} else if (node == list.head) {
				list.head = node.next;
			}
			node.next = null;
			node.prev = null;
		}
	}

	/**
	 * Follows next from head until the link leads back to head. An empty list gives 0 and a
	 * self-linked single node gives 1.
	 */
	public static int countNodes(NodeHead list) {
		int count = 0;
		LinkedNode node = (LinkedNode) list.head;
		while (node != null) {
			count++;
			node = (node.next == list.head) ? null : (LinkedNode) node.next;
		}
		return count;
	}

	// トラッカーIDごとにトラッカーをキャッシュ
	private static synchronized Tracker getOrCreateTracker(Context context,
			String trackingID) {
		// Each ID gets one tracker, created on first use under the class lock, so callers on
		// different threads share that instance.
		if (!trackers.containsKey(trackingID)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);

			trackers.put(trackingID, analytics.newTracker(trackingID));
		}
		return trackers.get(trackingID);
	}

	/**
	 * Sets no fields; config and engine must be assigned before onCreate, which reads config and
	 * calls engine.attachGame.
	 */
	public GameController() {
		super();

	}

	/**
	 * 地域毎のログ出力
	 */
	public void sendLocaleEvent() {
		// Called from every onStart, so it posts on each start that passes these checks, not only
		// on first launch.
		if (!isTest && !this.config.isPaused && this.isAnalyticsReady
				&& !isTester && !idFileBroken) {
			new AdDataLoader(this).postPlayerDataMake("local", this.activity
					.getResources().getConfiguration().locale.getLanguage(),
					"platform", "android", "os", "" + Build.VERSION.SDK_INT);
		}
	}

	/**
	 * ＵＩボタンのヒットテスト
	 */
	public void hitTestButtons(int kind, int x, int y) {
		// Every enabled button whose bounds strictly contain (x, y) records the touch kind. A tap
		// counts only if its kind matches and holdFrames is 0.
		ButtonEntry e = this.entries.head;
		// The loop follows the circular next links and stops when it returns to head. A hit resets
		// tapFrames even when the kind differs: a move (kind 1) over a button of kind 0 resets its
		// counter but does not tap it.
		while (e != null) {
			if (e.enabled && e.left < x && x < e.left + e.width && e.top < y
					&& y < e.top + e.height) {
				e.tapFrames = 0;
				e.tapKind = kind;
				if (e.kind == kind && e.holdFrames == 0)
					e.tapped = true;
			}
			if ((e = e.next) == this.entries.head)
				break;
		}
	}

	/**
	 * タッチイベントを記録する
	 * 
	 * @param event
	 */
	public void recordTouch(MotionEvent event, float xo, float yo) {
		// Down events notify the engine right away, before the event is converted and queued.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			this.engine.onTouchDown();
			break;
		}

		// タッチイベント配列にクラス追加
		TouchEvent e = new TouchEvent();
		e.pointerCount = event.getPointerCount();
		e.action = event.getAction();
		// Pointers at or beyond config.levelNumber are dropped. Example: x=300, viewportX=20,
		// scale=2, viewOffsetX=10, xo=0 gives (300+0-20)/2-10 = 130.
		for (int i = 0; i < e.pointerCount && i < this.config.levelNumber; i++) {
			e.points.add(
					i,
					newTouchPoint(
							(event.getX(i) + xo - this.viewTransform.viewportX)
									/ this.viewTransform.scale - viewOffsetX,
							(event.getY(i) + yo - this.viewTransform.viewportY)
									/ this.viewTransform.scale - viewOffsetY));
		}

		// An event with no stored points, for example when levelNumber is 0, is never queued.
		if (e.points.size() > 0) {
			touchEvents.add(e);
		}
	}

	public void onCreate(Class<?> class1, FragmentActivity activity2) {

		// activity初期化
		this.activity = activity2;

		rootLayout = new FrameLayout(activity2);
		rootLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
		activity2.setContentView(rootLayout,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		DebugLog.log("aaa");
		
		this.sdkVersion = Build.VERSION.SDK_INT;

		// The hardware-acceleration window flag exists from API 11, hence the version check.
		if (this.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			// ハードウェアアクセラレーションを有効化
			activity2.getWindow().setFlags(
					android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		this.packageName = activity2.getPackageName();

		/* 言語系の設定 */
		isKorean = false;
		isJapanese = false;
		// Apart from a locked config, only 'ja' or 'ko' sets a flag; any other language leaves
		// both false, so English text is used.
		if (this.config.isLocked || activity2.getResources().getConfiguration().locale.getLanguage().equals("ja")) {
			isJapanese = true;
		} else if (activity2.getResources().getConfiguration().locale.getLanguage().equals("ko")) {
			isKorean = true;
		}
		
		/* 端末系の設定 */
		DisplayMetrics dm = new DisplayMetrics();
		activity2.getWindowManager().getDefaultDisplay().getMetrics(dm);

		this.density = dm.density;

		DebugLog.log("test", "density=" + dm.density);
		DebugLog.log("test", "densityDpi=" + dm.densityDpi);
		DebugLog.log("test", "scaledDensity=" + dm.scaledDensity);
		DebugLog.log("test", "widthPixels=" + dm.widthPixels);
		DebugLog.log("test", "heightPixels=" + dm.heightPixels);
		DebugLog.log("test", "xDpi=" + dm.xdpi);
		DebugLog.log("test", "yDpi=" + dm.ydpi);

		// 縦横切替
		if (this.config.baseWidth > this.config.baseHeight)
			this.isLandscape = true;
		else
			this.isPortrait = true;

		// ストアＵＲＬの選択
		if (this.config.isLocked) {
			// The store prefix depends on the same config flags: isLocked wins over isLoaded, and
			// the default matches the field's initial value.
			this.storeUrl = "http://pass.auone.jp/app/detail?app_id=";
		} else if (this.config.isLoaded) {
			this.storeUrl = "amzn://apps/android?p=";
		} else {
			this.storeUrl = "market://details?id=";
		}

		this.purchase = null;

		geometry = new GeometryUtil();

		// 数値保存読込クラス生成
		this.appHelper = new AppHelper(this);

		this.viewTransform = new FontRenderer(this);

		rankView = new RankView(config);

		adHandler = new AdController();

		soundManager = new SoundManager();

		menuController = new MenuController();
		AlarmUtility.saveBootInfo(this);

		// The engine and the handlers are set up after all helpers exist and after
		// AlarmUtility.saveBootInfo, because their initialize calls take this controller. The engine
		// comes last: its initScene uses the sound, ad and rank helpers.
		this.rankView.attach(this);
		this.soundManager.initialize(this);
		this.adHandler.initialize(this);
		this.menuController.bindGame(this);
		this.engine.attachGame(this);
		
		this.mainClass = class1;

		// バージョン情報の取得
		try {
			// If the package info is missing, the exception is ignored, versionName stays empty
			// and no versionCode is written.
			PackageInfo info = activity2.getPackageManager().getPackageInfo(
					this.packageName, 128);

			if (info != null) {
				this.appHelper.writeNumberFile("versionCode", info.versionCode); // バージョンコード保存

				this.versionName = info.versionName; // バージョン名保存
			}
		} catch (PackageManager.NameNotFoundException e) {

		}

		if (this.appHelper.indexOfBrand(this.packageName) == -1)
			this.viewTransform.retinaMode = 2;

		/* レンダラーの作成パート */
		this.renderer = new GameRenderer();
		// The renderer is bound to this controller before the surface view exists, so it is ready
		// when setRenderer starts the GL render thread.
		this.renderer.bind(this);

		this.surfaceView = new GameSurfaceView(this, activity2);
		this.viewTransform.release();

		// A GLSurfaceView accepts setRenderer only once, and only before its onResume and onPause,
		// which this controller's onResume and onPause forward.
		this.surfaceView.setRenderer(this.renderer);

		this.rootLayout.addView(this.surfaceView,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT, 1));

		this.overlayManager = new TitleUpperAd(this);

		/* ビューの設定 */
		activity2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		activity2.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// クリア・タッチイベント配列

		touchEvents.clear();

		DataBroadcastReceiver.initialize(this);
		
		this.isFocused = true;
		this.appHelper.decodeTrackingData();

		// LINEアプリがインストール済みか
		if (appHelper.findInstalledPackages("jp.naver.line.android", false).size() > 0){
			// Only finding the package sets hasLineApp and engine.loaded; without it, neither is
			// touched.
			this.hasLineApp = true;
			this.engine.loaded = true;
		} 

		new AdDataLoader(this).requestOtherValue();

		new AdDataLoader(this).loadAdCsv();

		// The boot event goes to the tracker ID held in config.themeName; an empty value makes
		// sendEventWithLabel skip it.
		sendEventWithLabel(activity2, this.config.themeName, "system", "boot","android");

		// The label carries the SDK level, for example os_21, and the action is built from
		// config.titleText.
		sendEventWithLabel(activity2, "UA-00000000-0", "boot", "[a]"+ this.config.titleText, "os_" + Build.VERSION.SDK_INT);
		
	}

	public void processTouchEvent(TouchEvent ev) {
		// Up and down events act only on the pointer whose index is packed into the action; move
		// events walk every stored point.
		int pointerLimit = this.config.levelNumber;

		int action = ev.action;
		int pointerCount = ev.pointerCount;

		// The index sits in the bits above the action mask. Example: action 0x0105 (POINTER_DOWN,
		// index 1) gives 1. An index at or beyond levelNumber is ignored, because recordTouch
		// stored no point for it.
		int pointerIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

		if ((action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT >= this.config.levelNumber)
			return;

		// In ranking mode the menu and the rank view are skipped, so every event reaches the
		// switch.
		if (!engine.rankingMode) {
			menuController.handleTouch(ev);

			// While the menu dialog or the rank view holds the touch, events stop here. The hold is
			// released only when the last pointer goes up.
			if (menuController.isReleased) {
				if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_POINTER_UP) {
					if (pointerCount == 1) {
						menuController.isReleased = false;
					}
				}
				return;
			}

			this.rankView.onTouch(ev);
			if (this.rankView.pressed) {
				if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_POINTER_UP) {
					if (pointerCount == 1) {
						this.rankView.pressed = false;
					}
				}
				return;
			}

		}

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			TouchPoint tp0 = ev.points.get(pointerIndex);
			if (tp0 != null) {

				// A new press resets the whole gesture: current, last and down positions take the
				// press point, scroll and tap are cleared, and activePointer becomes 0 whichever
				// pointer pressed.
				touchState.currentX = touchState.lastX = touchState.downX = tp0.x;

				touchState.currentY = touchState.lastY = touchState.downY = tp0.y;

				touchState.scrollY = touchState.scrollX = 0;
				touchState.isTap = false;
				touchState.activePointer = 0;

				// Kinds passed to hitTestButtons: 0 for a press here, 1 for a move, 2 for a
				// release.
				this.hitTestButtons(0, (int) tp0.x, (int) tp0.y);
				engine.handleRankingTouch(pointerIndex, (int) tp0.x, (int) tp0.y);
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			TouchPoint tp = ev.points.get(pointerIndex);
			if (tp != null) {
				// A release counts as a tap when appHelper.distance from the last current position
				// back to the press point is below 5.
				if (appHelper.distance(touchState.currentX, touchState.currentY, touchState.downX, touchState.downY) < 5) {
					touchState.isTap = true;
					touchState.tapX = touchState.currentX;
					touchState.tapY = touchState.currentY;
				}
				touchState.activePointer = -1;
				// -99999 marks "no current pointer", matching the initial values in PointerState.
				touchState.currentX = touchState.lastX = -99999;
				touchState.currentY = touchState.lastY = -99999;
				this.hitTestButtons(2, (int) tp.x, (int) tp.y);
				engine.onGesture(pointerIndex, (int) tp.x, (int) tp.y);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// currentX and currentY end up holding the last pointer processed, and a null point
			// stops the loop early.
			for (int i = 0; i < pointerCount && i < pointerLimit; i++) {
				TouchPoint tp1 = ev.points.get(i);
				if (tp1 == null)
					break;
					touchState.currentX = tp1.x;
					touchState.currentY = tp1.y;
					this.hitTestButtons(1, (int) tp1.x, (int) tp1.y);
					engine.onDrag(i, (int) tp1.x, (int) tp1.y);
			}
			break;
		} // end of switch

	}

	public void onWindowFocusChanged(boolean hasFocus) {
		DebugLog.log("@@@@@ onWindowFocusChanged @@@@@");
		// Losing focus does nothing here; onPause, onStop and the back key do the pausing. Sound
		// resumes only if isFocused had been cleared, so a resume already done by the dialog is
		// not repeated.
		if (hasFocus) {
			if (!this.isFocused) {
				this.isFocused = true;
				if (soundManager != null) {
					soundManager.resume();
				}
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		boolean res = false;
		// Back key priority: ranking mode first, then handlesBack, then an end ad, and only then
		// the quit dialog. Every branch consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.engine.rankingMode) {
				this.engine.rankingBackPressed = true;
				res = true;
			} else {
				if (this.engine.handlesBack == true) {
					this.engine.backPressed = true;
					res = true;
				} else {
					if (adHandler != null && adHandler.showEndAd()) {
						res = true;
					} else {
						if (soundManager != null) {
							soundManager.pause();
						}
						this.isFocused = false;

						// Sound pauses and isFocused is cleared before the dialog is posted; the
						// dialog's NO button undoes both.
						final String message;
						if (isJapanese) {
							message = "アプリを終了しますか？";
						} else if(isKorean){
							message = "어플을 종료합니까?";
						} else {
							message = "Do you want to close this game?";
						}
						activity.runOnUiThread(new ShowQuitDialogTask(this, message));
						res = true;
					}

				}
			}
		}
		// Keys other than back return false.
		return res;
	}

	public void onStart() {
		DebugLog.log("@@@@@ onStart @@@@@");
		/* 言語系の設定 */
		isKorean = false;
		isJapanese = false;
		// The flags are recomputed on every start, so a locale change made while the app was
		// stopped takes effect.
		if (this.config.isLocked
				|| activity.getResources().getConfiguration().locale.getLanguage().equals("ja")) {
			isJapanese = true;
		} else if (activity.getResources().getConfiguration().locale.getLanguage().equals("ko")){
			isKorean = true;
		}

		if (this.purchase != null)
			this.purchase.onResume();

		if (this.adHandler != null) {
			adHandler.onStart();
		}

		// 地域ログ
		this.sendLocaleEvent();

		this.isFocused = true;
		this.isStopped = false;

		// engine.onAppStart runs on start only once introSkipped is set.
		if (this.engine.introSkipped)
			this.engine.onAppStart();
	}

	public void onResume() {
		DebugLog.log("@@@@@ onResume @@@@@");
		// GLSurfaceView must get the activity's resume and pause so it can restart and pause its
		// render thread.
		this.surfaceView.onResume();

		if (this.adHandler != null) {
			adHandler.onResume();
		}
	}

	public void onPause() {
		DebugLog.log("@@@@@ onPause @@@@@");
		this.surfaceView.onPause();
		this.isFocused = false;

		if (soundManager != null) {
			soundManager.pause();
		}

		if (this.adHandler != null) {
			adHandler.onPause();
		}
	}

	public void onStop() {
		DebugLog.log("@@@@@ onStop @@@@@");
		// Sound is paused here only if onPause has not already paused it, as isFocused shows.
		if (this.isFocused) {
			this.isFocused = false;
			if (soundManager != null) {
				soundManager.pause();
			}
		}

		if (this.purchase != null)
			this.purchase.onPause();

		// 広告
		if (this.adHandler != null) {
			adHandler.onStop();
		}

		this.engine.onAppStop();

		// 中断時ダイアログ消滅
		if (this.quitDialog != null) {
			// The dialog is removed with commitAllowingStateLoss because the activity state may
			// already be saved when onStop runs.
			FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
			transaction.remove(this.quitDialog);
			transaction.commitAllowingStateLoss();
			this.quitDialog = null;
		}

		this.appHelper.stopLoading();
		this.isStopped = true;
	}

	public void onDestroy() {
		DebugLog.log("@@@@@ onDestroy @@@@@");
		// 広告
		if (this.adHandler != null) {
			adHandler.onDestroy();
		}

		if (this.purchase != null)
			this.purchase.dispose();

		if (this.soundManager != null) {
			soundManager.release();
		}

		// The engine is notified last, after ads, billing and sound have been released.
		this.engine.onAppDestroy();
	}
}
