/*
 * Runs through every icon ad layout and hides the shared slots, stopping rotation for the
 * Adfurikun ones. If no other icon layout is still visible and attached, it stops the icon loader
 * and the imobile icon spot.
 */
package jp.obdeTia;

import android.view.View;
import android.widget.FrameLayout;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

class HideAdIconRunnable implements Runnable {
	
	final AdController controller;
	
	HideAdIconRunnable(final AdController adController) {
		controller = adController;
	}
	
	@Override
	public void run() {
		boolean isAllIconInvisible = true;
		FrameLayout tempIconLayout;
		for (Integer k : controller.iconLayouts.keySet()) {
			tempIconLayout = controller.iconLayouts.get(k);
			// Keys are built as appIndex * 100 + slot. So k / 100 gives the network and k % 100
			// the slot. For example, 405 is shared slot 5 of network 4 (AdfurikunLayout), while
			// 412 is slot 12 of the same network.
			if ((k % 100) < 10) {// キーが10未満の物は共通
				tempIconLayout.setVisibility(View.INVISIBLE);
				if (tempIconLayout.getChildAt(0) != null) {
					if (k / 100 == 4) {
						AdfurikunLayout adfuriLayout = (AdfurikunLayout) tempIconLayout
								.getChildAt(0);
						adfuriLayout.stopRotateAd();
					}
				}
				// Shared slots are left out of the check below, so they never keep the loaders
				// running.
				continue;
			}
			// 全て消えてるかチェック
			if (tempIconLayout.getVisibility() == View.VISIBLE) {
				if (tempIconLayout.getParent() != null) {
					isAllIconInvisible = false;
				}
			}
		}
		if (isAllIconInvisible) {
			DebugLog.log("全てのアイコン広告が不要");
			if (controller.iconLoader != null) {
				controller.iconLoader.stopLoading();
			}
			// The imobile spot is stopped only when its spot id is non-empty and the controller
			// reports at least one iconIMOBILE ad.
			if (controller.adConfig.imobileIconSpotId.length() > 0
					&& controller.getAdCount("iconIMOBILE") > 0) {
				ImobileSdkAd.stop(controller.adConfig.imobileIconSpotId);
			}
		}
	}
}
