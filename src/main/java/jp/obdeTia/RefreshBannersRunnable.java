/*
 * Calls refreshAds on each banner manager that is still in the controller's banners map.
 */
package jp.obdeTia;

class RefreshBannersRunnable implements Runnable {
	
	final AdController controller;

	RefreshBannersRunnable(final AdController adController) {
		controller = adController;
	}
	
	@Override
	public void run() {
		// The keys are copied first and each one is checked again. So a banner removed after the
		// copy is skipped, and the live key set is never iterated while refreshAds may change the
		// map.
		Object[] bannerKeys = controller.banners.keySet().toArray();
		for (int i = 0; i < bannerKeys.length; i++) {
			if (controller.banners.containsKey(bannerKeys[i])) {
				AdBannerManager adBannerManager = controller.banners
						.get(bannerKeys[i]);
				adBannerManager.refreshAds();
			}
		}
	}
}
