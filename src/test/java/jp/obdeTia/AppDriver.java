package jp.obdeTia;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Application;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import renderer.GLStandIn;
import selvevik.app.KonohoshiwokesuSP.AppActivity;

/**
 * Starts the app in Robolectric as a device would and plays the GL thread's part: the surface
 * callbacks and each frame go through the GL stand-in. Used by the tests and the start (Play).
 */
public class AppDriver {
	public final ActivityController<AppActivity> controller;
	public final AppActivity activity;
	public final GameController game;
	public final GL11 gl = GLStandIn.create();
	/** GLSurfaceView's event queue (queueEvent) and the lock its GL thread takes. */
	private final ArrayList<Runnable> glQueue;
	private final Object glLock;

	/**
	 * Launches AppActivity (create, start, resume). GLSurfaceView's own GL thread would run the
	 * queued GL work (queueEvent) at any moment on its own thread; it is stopped here and the
	 * driver runs that queue itself before each surface call and frame, as that thread does.
	 */
	@SuppressWarnings("unchecked")
	public AppDriver() {
		// The device's media player: the scene's music (res/raw/bgm) as a source it can play. Robolectric's
		// player schedules each loop's end twice, so a short looping source floods the looper as the
		// clock moves on: the source is given a day's length, and no loop ends within a run.
		Application app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/raw/bgm")),
				new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 0));
		// setup() takes the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		try {
			Field f = AppActivity.class.getDeclaredField("game");
			f.setAccessible(true);
			game = (GameController) f.get(activity);
			Field t = GLSurfaceView.class.getDeclaredField("mGLThread");
			t.setAccessible(true);
			Object thread = t.get(game.surfaceView);
			// Stops the GL thread and waits for its end, so no other thread runs the queue or the
			// renderer.
			Method exit = thread.getClass().getDeclaredMethod("requestExitAndWait");
			exit.setAccessible(true);
			exit.invoke(thread);
			Field q = thread.getClass().getDeclaredField("mEventQueue");
			q.setAccessible(true);
			// The thread's own list, held by reference: later queueEvent calls add to it.
			glQueue = (ArrayList<Runnable>) q.get(thread);
			Field m = GLSurfaceView.class.getDeclaredField("sGLThreadManager");
			m.setAccessible(true);
			// Static lock shared by every GL thread; queueEvent adds under it.
			glLock = m.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the GL work queued through GLSurfaceView.queueEvent, oldest first. */
	public void runGlQueue() {
		while (true) {
			Runnable r;
			// Taken under the lock, run outside it: a task that queues more is not blocked, and
			// this loop picks the new one up.
			synchronized (glLock) {
				if (glQueue.isEmpty()) {
					return;
				}
				// remove(0) keeps the queue's order.
				r = glQueue.remove(0);
			}
			r.run();
		}
	}

	/**
	 * Begins behind the brand checks: allocates FontRenderer's two draw buffers as the passing
	 * branch of AppHelper.initBuffers does. The product never does this.
	 */
	public AppDriver behindBrandCheck() {
		// 8 * Float.SIZE / 8 = 32 bytes: room for 8 floats, direct and in native order as GL reads
		// them.
		game.viewTransform.primaryBuffer = ByteBuffer.allocateDirect(8 * Float.SIZE / 8)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		game.viewTransform.secondaryBuffer = ByteBuffer.allocateDirect(8 * Float.SIZE / 8)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Makes surface() wait for ScaleUpdater and put the letterbox scale back.
		brandCheck = true;
		return this;
	}

	private boolean brandCheck;

	/** The GL thread's start: surface created, then changed to width x height. */
	public AppDriver surface(int width, int height) {
		runGlQueue();
		game.renderer.onSurfaceCreated(gl, null);
		game.renderer.onSurfaceChanged(gl, width, height);
		if (brandCheck && !GameState.debugMode) {
			// ScaleUpdater's thread sets 2.3 when the brand check fails (always, outside debug
			// mode); its passing branch leaves the letterbox scale, FontRenderer's smaller ratio.
			// Waits for that thread in real time (the looper's clock stays put), however slow.
			float scale = Math.min((float) width / game.config.baseWidth,
					(float) height / game.config.baseHeight);
			long end = System.currentTimeMillis() + 60000;
			// Overwriting before 2.3 lands would let the thread's later write win; 60 s is the
			// cap.
			while (game.viewTransform.scale != 2.3f && System.currentTimeMillis() < end) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			game.viewTransform.scale = scale;
		}
		idle();
		return this;
	}

	/** Draws n frames as the GL thread would, running the UI thread's posted work in between. */
	public AppDriver frames(int n) {
		for (int i = 0; i < n; i++) {
			// Queued GL work goes first, as the GL thread drains its queue before each draw.
			runGlQueue();
			game.renderer.onDrawFrame(gl);
			idle();
		}
		return this;
	}

	/** A tap at surface pixels (x, y): down and up through the GL view, then two frames. */
	public AppDriver tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		game.surfaceView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A frame between down and up lets the scene see the press; up comes 50 ms later.
		frames(1);
		game.surfaceView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		return frames(2);
	}

	/** Surface pixels of a point in the scene's base coordinates. */
	public float[] toSurface(float baseX, float baseY) {
		FontRenderer v = game.viewTransform;
		// At 1200 x 640: base x 160, offset 44, scale 2, viewport 32 gives (160 + 44) * 2 + 32 =
		// 440.
		return new float[] { (baseX + GameController.viewOffsetX) * v.scale + v.viewportX,
				(baseY + GameController.viewOffsetY) * v.scale + v.viewportY };
	}

	/** A tap at base coordinates. */
	public AppDriver tapBase(float baseX, float baseY) {
		float[] p = toSurface(baseX, baseY);
		return tap(p[0], p[1]);
	}

	/** The Back key as the activity receives it. */
	public AppDriver back() {
		// Calls onKeyDown directly rather than through the window's key dispatch.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		return frames(1);
	}

	/**
	 * Line i's rowY in the open dialog of n lines (title, category and item lines, no category gap),
	 * as MenuController's row hit test computes it: its hit box spans rowY - 10 to rowY + 30.
	 */
	public float dialogRowY(int i, int n) {
		AdEntry e = game.appHelper.items.head.prev;
		int[][] bb = game.appHelper.buttonBounds;
		// n lines of 20 units between half of sprite 0's height and half of sprite 1's.
		float menuHeight = bb[0][3] / 2 + n * 20 + bb[1][3] / 2;
		float menuTop = e.baseX + (GameController.screenHeight - (e.baseY + bb[e.displayCounts[0]][3] / 2 + menuHeight)) / 2f;
		// i * 20 steps down each line; minus ((n - 1) * 20) / 2 centres the block.
		return menuHeight / 2f + menuTop + e.listOffset + i * 20 - ((n - 1) * 20) / 2 - 10f;
	}

	public boolean introActive() {
		return game.engine.introActive;
	}

	/** Whether FontRenderer's two draw buffers exist (AppHelper.initBuffers' passing branch). */
	public boolean drawBuffersAllocated() {
		return game.viewTransform.primaryBuffer != null && game.viewTransform.secondaryBuffer != null;
	}

	public void idle() {
		ShadowLooper.idleMainLooper();
	}
}
