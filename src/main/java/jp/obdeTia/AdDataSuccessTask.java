package jp.obdeTia;

class AdDataSuccessTask implements Runnable {
	
	final AdDataResponseHandler handler;

	private final String response;

	AdDataSuccessTask(final AdDataResponseHandler handler, final String response) {
		this.handler = handler;
		this.response = response;
	}
	
	@Override
	public void run() {
		System.out.println("アドデータ取得 成功 " + response);
		handler.fetchTask.controller.loadConfig(response);
		for (AdBannerManager adBannerManager : handler.fetchTask.controller.banners.values()) {
			// The failure count is reset and each banner's ads are reloaded after the new config is
			// loaded.
			adBannerManager.failureCount = 0;// 失敗カウンタ初期化
			adBannerManager.startAdsense();
		}
		// fetchRetriesLeft 1 leaves one retry available to AdDataRetryTask.
		handler.fetchTask.controller.fetchRetriesLeft = 1;
		handler.fetchTask.controller.serverFetching = false;
	}
}
