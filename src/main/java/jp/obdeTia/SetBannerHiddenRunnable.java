/*
 * Makes a banner's container visibility match its hidden flag: INVISIBLE when hidden, VISIBLE
 * otherwise.
 */
package jp.obdeTia;

import android.view.View;

class SetBannerHiddenRunnable implements Runnable {
	
	final AdController controller;
	private final AdBannerManager bannerManager;
	
	SetBannerHiddenRunnable(final AdController adController, final AdBannerManager bannerManager) {
		controller = adController;
		this.bannerManager = bannerManager;
	}
	
	@Override
	public void run() {
		// The flag is read when run executes, not when the runnable is created, so the latest
		// value wins.
		if (bannerManager.hidden) {
			bannerManager.container.setVisibility(View.INVISIBLE);
		} else {
			bannerManager.container.setVisibility(View.VISIBLE);
		}
	}
}
