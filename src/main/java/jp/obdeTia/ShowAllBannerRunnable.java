/*
 * Makes every banner container visible and clears its hidden flag.
 */
package jp.obdeTia;

import android.view.View;

class ShowAllBannerRunnable implements Runnable {
	
	final AdController controller;
	
	ShowAllBannerRunnable(final AdController adController) {
		controller = adController;
	}
	
	@Override
	public void run() {
		for (AdBannerManager adBannerManager : controller.banners.values()) {
			DebugLog.log("showBanner", adBannerManager.hidden);
			// Clears hidden. Enabled banners that have no ad content are started again.
			adBannerManager.hidden = false;
			adBannerManager.container.setVisibility(View.VISIBLE);
			// Disabled banners become visible but are not started. Enabled banners that already
			// hold an adContentView are not reloaded.
			if (!adBannerManager.disabled) {
				if (adBannerManager.adContentView == null) {
					adBannerManager.startAdsense();
				}
			}
		}
	}
	
}
