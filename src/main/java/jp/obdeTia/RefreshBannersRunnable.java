package jp.obdeTia;

class RefreshBannersRunnable implements Runnable {
	
	final AdController controller;

	RefreshBannersRunnable(final AdController adController) {
		controller = adController;
	}
	
	@Override
	public void run() {
		// The keys are copied and checked again, so entries removed during refreshAds are skipped
		// and iteration is not broken.
		Object[] bannerKeys = controller.banners.keySet().toArray();
		for (int adbm_i = 0; adbm_i < bannerKeys.length; adbm_i++) {
			if (controller.banners.containsKey(bannerKeys[adbm_i])) {
				AdBannerManager adBannerManager = controller.banners
						.get(bannerKeys[adbm_i]);
				adBannerManager.refreshAds();
			}
		}
	}
}
