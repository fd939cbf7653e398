/*
 * Finishes an icon's slide-out once the animation ends. It releases or pauses the ad inside that
 * icon's layout and detaches the layout. Then it stops the icon loaders when no icon layout is
 * both visible and attached. The cancel, repeat and start callbacks do nothing.
 */
package jp.obdeTia;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import com.directtap.DirectTapIcon;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

class IconAnimationListener implements Animator.AnimatorListener {

	private final FrameLayout iconLayout;
	final AdController controller;

	private final Integer iconKey;

	IconAnimationListener(final AdController adController, final FrameLayout iconLayout, final Integer iconKey) {
		controller = adController;
		this.iconLayout = iconLayout;
		this.iconKey = iconKey;
	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (iconLayout.getChildAt(0) != null) {
			// The key's hundreds digit picks the network. A DirectTapIcon is released and removed,
			// so SlideIconsRunnable must build a new one. An AdfurikunLayout is advanced and
			// paused but stays in the layout, so it can be reused.
			if (iconKey / 100 == 3) {
				DirectTapIcon tempIcon = (DirectTapIcon) iconLayout.getChildAt(0);
				tempIcon.release();
				iconLayout.removeAllViews();
			} else if (iconKey / 100 == 4) {
				AdfurikunLayout adfuriLayout = (AdfurikunLayout) iconLayout.getChildAt(0);
				adfuriLayout.nextAd();
				adfuriLayout.stopRotateAd();
			}
		}
		// Detaching sets getParent() to null, which the check below and SlideIconsRunnable treat
		// as not on screen.
		FrameLayout parentLayout = (FrameLayout) iconLayout.getParent();
		if (parentLayout != null) {
			parentLayout.removeView(iconLayout);
		}
		// 消えたタイミングで表示されてるアイコンがあるかどうかでローダーを止める
		boolean isAllIconInvisible = true;
		// Unlike HideAdIconRunnable, this check includes the shared slots below 10, so a visible,
		// attached shared icon keeps the loaders running.
		for (Integer k : controller.iconLayouts.keySet()) {
			if ((controller.iconLayouts.get(k)).getVisibility() == View.VISIBLE) {
				if ((controller.iconLayouts.get(k)).getParent() != null) {
					isAllIconInvisible = false;
				}
			}
		}
		if (isAllIconInvisible) {
			DebugLog.log("全てのアイコン広告が不要");
			if (controller.iconLoader != null) {
				controller.iconLoader.stopLoading();
			}
			// The imobile spot is stopped only when its spot id is non-empty and at least one
			// iconIMOBILE ad is counted.
			if (controller.adConfig.imobileIconSpotId.length() > 0
					&& controller.getAdCount("iconIMOBILE") > 0) {
				ImobileSdkAd.stop(controller.adConfig.imobileIconSpotId);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	@Override
	public void onAnimationStart(Animator animator) {

	}

}
