/*
 * Sets every banner container to INVISIBLE without changing the hidden flags. It touches views, so
 * it must run on the UI thread.
 */
package jp.obdeTia;

import android.view.View;

class HideAllBannerRunnable implements Runnable {
	
	final AdController controller;
	
	HideAllBannerRunnable(final AdController adController) {
		controller = adController;
	}
	
	@Override
	public void run() {
		for (AdBannerManager adBannerManager : controller.banners.values()) {
			adBannerManager.container.setVisibility(View.INVISIBLE);
		}
	}
}
