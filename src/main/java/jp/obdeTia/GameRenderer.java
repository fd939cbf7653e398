/*
 * Draws each frame of the game on a GLSurfaceView. bind must supply the controller first, because
 * every callback reads its engine, rankView and adController without null checks. onSurfaceCreated
 * reloads textures and derives the frame interval. onSurfaceChanged updates the view transform and
 * adds the banner. onDrawFrame waits out the interval, then draws the intro, the ranking or the
 * game with black border bands, or a white screen while unfocused.
 */
package jp.obdeTia;

import android.opengl.GLSurfaceView;
import android.support.v4.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Every callback here runs on the GL thread that GLSurfaceView creates.
 */
public class GameRenderer implements GLSurfaceView.Renderer {

	private GameController controller;
	private BaseScene engine;
	/**
	 * Zero makes the first frame's elapsed time huge, so the first frame never waits.
	 */
	private long lastFrameTimestamp = 0;
	private long frameInterval;
	private long timeNow;
	private long timePassed;
	private long timeDiff;
	private RankView rankView;
	private AdController adController;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		DebugLog.log(" onSurfaceCreated ");
		FragmentActivity activity = controller.activity;
		// A new GL context loses the old textures, so each texture that exists is reloaded. Null
		// ones were never loaded and are skipped.
		if (engine.openingTexture != null) {
			engine.openingTexture.reload(activity);
		}
		if (engine.bigLogoTexture != null) {
			engine.bigLogoTexture.reload(activity);
		}
		if (engine.cardTexture != null) {
			engine.cardTexture.reload(activity);
		}
		if (engine.fingerTexture != null) {
			engine.fingerTexture.reload(activity);
		}
		if (engine.cardButtonTexture != null) {
			engine.cardButtonTexture.reload(activity);
		}
		if (engine.alertTexture != null) {
			engine.alertTexture.reload(activity);
		}
		engine.reloadAllSlots();
		if (controller.viewTransform.digitTexture != null) {
			controller.viewTransform.rebuildDigitTexture();
		}

		// makeTextures runs at most once. It runs as soon as any of the first rankingCount card
		// slots is non-null.
		for (int texture_i = 0; texture_i < controller.config.rankingCount; texture_i++) {
			// makeTextures runs at most once per surface creation. It runs at the first non-null
			// card texture found among the first rankingCount slots.
			if (controller.rankView.cardTextures != null) {
				if (controller.rankView.cardTextures[texture_i] != null) {
					controller.rankView.makeTextures();
					break;
				}
			}
		}
		// Nanoseconds per frame, floored. For example, frameRate 60 gives 1e9 / 60 = 16666666.67,
		// stored as 16666666.
		frameInterval = (long) Math.floor((double) TimeUnit.SECONDS.toNanos(1)
				/ (double) controller.config.frameRate);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		DebugLog.log(" onSurfaceChanged ", width, height);
		controller.viewTransform.onSurfaceChanged(gl, width, height);
		// Sound resumes only when the controller is focused, and only if soundManager exists.
		if (controller.soundManager != null && controller.isFocused) {
			controller.soundManager.resume();
		}
		// This runs on every surface change, so addBanner is asked each time for banner 0 at the
		// configured bannerX and bannerY.
		if (adController != null) {
			adController.addBanner(0, controller.config.bannerX,
					controller.config.bannerY, 50, true);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// フレームレートコントロール
		do {
			try {
				TimeUnit.NANOSECONDS.sleep(50);
			} catch (InterruptedException e) {
			}
			timeNow = System.nanoTime();
			timePassed = timeNow - lastFrameTimestamp;
			timeDiff = frameInterval - timePassed;
		} while (timeDiff > 0);

		// The timestamp is taken after the wait, so the next frame measures from when this frame
		// starts drawing.
		lastFrameTimestamp = System.nanoTime();

		controller.viewTransform.clearFrame();

		if (adController != null) {
			adController.refreshOnUiThread();
		}
		// While the intro runs, only the intro and menu are drawn. If updateIntro ends the intro,
		// the same frame falls through to normal drawing.
		if (engine.introActive) {
			engine.updateIntro();
			controller.menuController.render();
			if (engine.introActive) {
				return;
			}
		}
		if (controller.isFocused) {
			engine.updateCursor();
			// In ranking mode only the ranking is drawn. Otherwise the game, the rank overlay, the
			// menu and the cursor are drawn in that order, so later ones appear on top.
			if (engine.rankingMode) {
				rankView.drawRanking();
			} else {
				rankView.update();
				engine.draw();
				rankView.draw();
				controller.menuController.render();
				engine.drawCursorIcon();
			}
			// Four black bands, each 100 units thick, run along the top, right, bottom and left of
			// the screen area. They are shifted by the view offsets and reach 100 units past the
			// view, covering anything drawn outside the game area.
			controller.viewTransform.setColor(0.0F, 0.0F, 0.0F, 255.0F);
			controller.viewTransform
					.fillRect(-100
							- GameController.viewOffsetX, -100
							- GameController.viewOffsetY,
							GameController.viewWidth + 200, 100.0F);
			controller.viewTransform
					.fillRect(GameController.screenWidth
							+ GameController.viewOffsetX,
							-100
									- GameController.viewOffsetY,
							100.0F,
							GameController.viewHeight
									+ 200);
			controller.viewTransform
					.fillRect(-100
							- GameController.viewOffsetX,
							GameController.screenHeight
									+ GameController.viewOffsetY,
							GameController.viewWidth + 200, 100.0F);
			controller.viewTransform
					.fillRect(-100
							- GameController.viewOffsetX, -100
							- GameController.viewOffsetY,
							100.0F,
							GameController.viewHeight
									+ 200);
			// A tap lasts a single drawn frame. It is cleared here after every consumer above has
			// seen it.
			GameController.touchState.isTap = false;
		} else {
			// While unfocused, a white rectangle with a 100-unit margin on every side covers the
			// whole view.
			controller.viewTransform.setColor(255.0F, 255.0F, 255.0F, 255.0F);
			controller.viewTransform
					.fillRect(-100
							- GameController.viewOffsetX, -100
							- GameController.viewOffsetY,
							GameController.viewWidth + 200, GameController.viewHeight
									+ 200);
		}
	}

	/**
	 * Keeps the controller and its engine, adHandler and rankView.
	 */
	public void bind(GameController g) {
		this.controller = g;
		this.engine = g.engine;
		this.adController = g.adHandler;
		this.rankView = g.rankView;
	}
}
