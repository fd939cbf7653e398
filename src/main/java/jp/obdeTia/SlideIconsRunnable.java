/*
 * Places a row of icon ads on the root layout for the ad network that pickAdName chooses. For each
 * slot it reuses or builds a black FrameLayout that holds that network's ad view and a
 * TouchTrackView. It sizes and positions the layout from rectSize, sliding it in from rectOffset
 * when the offset is non-zero. Each layout is registered in iconLayouts under appIndex * 100 +
 * adIconId + slot, the key that HideAdIconRunnable and IconAnimationListener read. Finally it
 * calls showAdIcon and, for DirectTap, loads the icons.
 */
package jp.obdeTia;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.directtap.DirectTap;

import java.util.ArrayList;

import jp.co.imobile.sdkads.android.ImobileIconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

class SlideIconsRunnable implements Runnable {
	
	final AdController controller;
	
	private final float[][] rectSize;
	private final int iconCount;
	private final int adIconId;
	private final float[][] rectOffset;
	
	SlideIconsRunnable(final AdController adController, final float[][] rectSize, final int iconCount, final int adIconId, final float[][] rectOffset) {
		controller = adController;
		this.rectSize = rectSize;
		this.iconCount = iconCount;
		this.adIconId = adIconId;
		this.rectOffset = rectOffset;
	}
	
	@SuppressLint("NewApi") @Override
	public void run() {
		String adIconName = null;
		// In debug mode iconDTAP is always used. Otherwise pickAdName chooses from iconKeys with
		// an empty list. A null name ends the run with nothing placed.
		if (GameState.debugMode) {
			adIconName = "iconDTAP";
		} else {
			adIconName = controller.pickAdName(AdController.iconKeys, new ArrayList<String>());
		}

		DebugLog.log("adIconName", adIconName);
		if (adIconName == null) {
			return;
		}
		// The first rect's width is the base size unless the chosen network sets its own.
		float adIconSizeBaseW = rectSize[0][2];
		float iconShiftY = 0;
		int appIndex = -1;
		// Each network needs its key or id to be non-empty. Otherwise, like an unknown name, the
		// run ends. Each branch sets the base width, the downward shift and the appIndex used in
		// keys.
		if (adIconName.equals("iconAST") && controller.adConfig.astKey.length() > 0) {
			// 初回広告取得
			if (controller.iconLoader == null) {
				// The IconLoader is created once and reused on later runs, with a refresh interval
				// of 20.
				controller.iconLoader = new IconLoader(controller.adConfig.astKey,
						controller.host.activity);
				controller.iconLoader.setRefreshInterval(20);
			}
			adIconSizeBaseW = 70;
			iconShiftY = 2;
			appIndex = 0;
		} else if (adIconName.equals("iconIMOBILE")
				&& controller.adConfig.imobileIconSpotId.length() > 0) {
			adIconSizeBaseW = 70;
			iconShiftY = 2;
			appIndex = 1;
		} else if (adIconName.equals("iconDTAP")
				&& controller.adConfig.directTapAppId.length() > 0) {
			appIndex = 3;
			iconShiftY = 0;
		} else if (adIconName.equals("iconADFURI")
				&& controller.adConfig.adfurikunAppKey.length() > 0) {
			iconShiftY = 2;
			adIconSizeBaseW = 75;
			appIndex = 4;
		} else {
			return;
		}
		DebugLog.log("global.g.i_to_a_scale", controller.host.viewTransform.scale,
				controller.host.density);
		// Converts the base width using scale / density. For example, base 70 with scale 3 and
		// density 2 gives 70 / 1.5 = 46.67 view units.
		float adIconSizeW = adIconSizeBaseW
				/ (controller.host.viewTransform.scale / controller.host.density);
		// Slots are capped at 100. For example, adIconId 10, slot 2 and appIndex 4 give key 412.
		for (int adi = 0; adi < iconCount && adi < 100; adi++) {
			float adIconSizeH = adIconSizeW;
			int tempKey = adIconId + adi + appIndex * 100;

			FrameLayout tempIconLayout = controller.iconLayouts.get(tempKey);
			if (tempIconLayout != null) {
				// A layout that is still attached counts as on screen and is left untouched.
				if (tempIconLayout.getParent() != null) {
					continue;
				}
			}
			View tempAdView = null;
			if (tempIconLayout != null) {
				// An existing ad view is taken out of its old layout so it can be reused below.
				if (tempIconLayout.getChildCount() != 0) {
					tempAdView = tempIconLayout.getChildAt(0);
					tempIconLayout.removeAllViews();

				}
			}
			// The imobile wrapper is emptied and dropped, so every run calls showAd again.
			if (appIndex == 1) {
				if (tempAdView != null) {
					((FrameLayout) tempAdView).removeAllViews();
					tempAdView = null;
				}
			}
			DebugLog.log("fl", tempIconLayout, tempAdView);

			// A missing layout or ad view is built here. A reused layout keeps its black
			// background.
			if (tempIconLayout == null || tempAdView == null) {
				if (tempIconLayout == null) {
					tempIconLayout = new FrameLayout(controller.host.activity);
					tempIconLayout.setBackgroundColor(Color.BLACK);// 黒背景
				}
				if (appIndex == 0) {
					final IconCell iconCell = new IconCell(controller.host.activity, null);
					tempAdView = iconCell;
					iconCell.addToIconLoader(controller.iconLoader);
					iconCell.setTitleColor(Color.argb(255, 255, 185, 0));
					iconCell.setTitleShadowColor(Color.argb(255, 0, 0, 0));
				} else if (appIndex == 1) {
					DebugLog.log("iconIMOBILE");
					tempAdView = new FrameLayout(controller.host.activity);
					ImobileIconParams iparams = new ImobileIconParams();
					iparams.setIconNumber(1);
					iparams.setIconSize((int) (adIconSizeW * 0.9f));
					// 文字色
					iparams.setIconTitleFontColor("#FFAA00");
					// 文字の影
					iparams.setIconTitleShadowEnable(true);
					ImobileSdkAd.showAd(controller.host.activity, controller.adConfig.imobileIconSpotId,
							(FrameLayout) tempAdView, iparams);
					// Software rendering is set only from SDK level 11, where setLayerType exists.
					if (controller.host.sdkVersion >= 11) {
						tempIconLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}
				} else if (appIndex == 3) {
					DebugLog.log("new DirectTap");
					// DirectTap icons are built without loading. One DirectTap.Icon.load after the
					// loop loads them all.
					tempAdView = new DirectTap.Icon(controller.host.activity)
							.setIconSize((int) (rectSize[adi][2]))
							.setLoadOnCreate(false)
							.setRefreshTimeInterval(10000L)
							.setReleaseOnDetached(false)
							.build();
				} else if (appIndex == 4) {
					AdfurikunLayout tempAdfuriView = new AdfurikunLayout(controller.host.activity);
					tempAdView = tempAdfuriView;
					tempAdfuriView.setAdfurikunAppKey(controller.adConfig.adfurikunAppKey);
					tempAdfuriView.setTransitionType(-2);
					// The Adfurikun view starts rotating and is resumed as soon as it is built.
					tempAdfuriView.startRotateAd();
					tempAdfuriView.onResume();
				}
			}
			// The layout size is the rect times scale plus 1, truncated. For example, width 35 at
			// scale 2 gives 71 pixels.
			tempIconLayout.setLayoutParams(new FrameLayout.LayoutParams(
					(int) (1 + rectSize[adi][2]
							* controller.host.viewTransform.scale),
					(int) (1 + rectSize[adi][3]
							* controller.host.viewTransform.scale)));
			// The layout is emptied, and the ad view and touch view are added back below.
			tempIconLayout.removeAllViews();
			boolean hadAnimator = false;
			// A running slide for this key is cancelled and dropped. hadAnimator then makes the
			// new slide start from where the layout is now, not from the offset.
			if (controller.iconAnimators.containsKey(tempKey)) {
				ObjectAnimator mAnimator = controller.iconAnimators.get(tempKey);
				mAnimator.cancel();
				controller.iconAnimators.remove(tempKey);
				hadAnimator = true;
			}
			// The target is (rect + view offset) * scale. For example, x 10 with offset 5 at scale
			// 2 gives 30 pixels.
			final float x = (rectSize[adi][0] + GameController.viewOffsetX)
					* controller.host.viewTransform.scale;
			final float y = (rectSize[adi][1] + GameController.viewOffsetY)
					* controller.host.viewTransform.scale;
			// A zero offset places the layout directly. Otherwise it slides from target + offset *
			// scale to the target over 600 ms.
			if (rectOffset[adi][0] == 0 && rectOffset[adi][1] == 0) {
				tempIconLayout.setX(x);
				tempIconLayout.setY(y);
			} else {
				float startX = x + (rectOffset[adi][0] * controller.host.viewTransform.scale);
				float startY = y + (rectOffset[adi][1] * controller.host.viewTransform.scale);
				if (hadAnimator) {
					startX = tempIconLayout.getX();
					startY = tempIconLayout.getY();
				}
				ObjectAnimator
						.ofPropertyValuesHolder(
								tempIconLayout,
								PropertyValuesHolder.ofFloat("translationX",
										startX, x),
								PropertyValuesHolder.ofFloat("translationY",
										startY, y)).setDuration(600).start();
			}
			if (tempAdView != null) {
				tempIconLayout.addView(
						tempAdView,
						new LinearLayout.LayoutParams(
								(int) (adIconSizeH * controller.host.viewTransform.scale),
								(int) (adIconSizeW * controller.host.viewTransform.scale)));

				// Scales the ad's nominal size to the rect. For example, rect width 35 on a
				// 70-unit icon gives 0.5. The x and y offsets center it, and iconShiftY shifts it down.
				tempAdView.setScaleX(rectSize[adi][2]
						/ adIconSizeW);
				tempAdView.setScaleY(rectSize[adi][3]
						/ adIconSizeW);

				// The view is centred on the rect. For example, icon width 70 and rect width 35
				// move it -(35 - 17.5) = -17.5 units times scale.
				tempAdView
						.setX(-(adIconSizeW / 2 - rectSize[adi][2] / 2)
								* controller.host.viewTransform.scale);
				tempAdView
						.setY((-(adIconSizeW / 2 - rectSize[adi][3] / 2) + iconShiftY)
								* controller.host.viewTransform.scale);
				// A TouchTrackView the size of the rect sits on top to report taps. Its label is
				// the network name and the slot, for example iconADFURI_12 for key 412.
				tempIconLayout
						.addView(
								new TouchTrackView(controller.host, "ad",
										"[a]" + controller.host.config.titleText, adIconName
												+ "_" + tempKey % 100),
								new LinearLayout.LayoutParams(
										(int) (rectSize[adi][2] * controller.host.viewTransform.scale),
										(int) (rectSize[adi][3] * controller.host.viewTransform.scale)));
			}
			// Registering the layout lets the hide paths find it. Adding it to rootLayout gives it
			// a parent, which marks it as shown.
			controller.iconLayouts.put(tempKey, tempIconLayout);
			controller.host.rootLayout.addView(tempIconLayout);
		}
		controller.showAdIcon();
		if (appIndex == 3) {
			DirectTap.Icon.load(controller.host.activity);
		}
	}
}
