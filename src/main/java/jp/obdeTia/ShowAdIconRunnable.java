package jp.obdeTia;

import android.view.View;
import android.widget.FrameLayout;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

/**
 * Shows the common icons again and restarts the icon loaders; the inverse of HideAdIconRunnable.
 */
class ShowAdIconRunnable implements Runnable {

	final AdController controller;

	ShowAdIconRunnable(final AdController adController) {
		controller = adController;
	}

	@Override
	public void run() {
		FrameLayout tempIconLayout;
		for (Integer k : controller.iconLayouts.keySet()) {
			tempIconLayout = controller.iconLayouts.get(k);
			// Only the common slots below 10 are shown again; Adfurikun rotation is resumed.
			if ((k % 100) < 10) {
				tempIconLayout.setVisibility(View.VISIBLE);
				if (tempIconLayout.getChildAt(0) != null) {
					// The hundreds digit of the key gives the ad kind. Only kind 4 holds an
					// AdfurikunLayout, so key 405 resumes rotation and key 412 stays hidden.
					if (k / 100 == 4) {
						AdfurikunLayout adfuriLayout = (AdfurikunLayout) tempIconLayout
								.getChildAt(0);
						adfuriLayout.startRotateAd();
					}
				}
			}
		}
		if (controller.iconLoader != null) {
			controller.iconLoader.startLoading();
		}
		// The iMobile icons restart only when a spot id is set and at least one iconIMOBILE slot
		// exists.
		if (controller.adConfig.imobileIconSpotId.length() > 0
				&& controller.getAdCount("iconIMOBILE") > 0) {
			ImobileSdkAd.start(controller.adConfig.imobileIconSpotId);
		}
	}
}
