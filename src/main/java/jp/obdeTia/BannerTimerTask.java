/*
 * Timer task: if the banner it was scheduled for is still the current one, it flags the ads for
 * deletion and reload; a replaced banner is only logged.
 */
package jp.obdeTia;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {
	private final AdIconView banner;
	final BannerViewCreator owner;
	BannerTimerTask(BannerViewCreator owner, AdIconView banner) {
		this.owner=owner;
		this.banner = banner;
	}

	@Override
	public void run() {
		if (banner == owner.owner.bannerView) {
			DebugLog
					.log("deleteAdsense setSelvevikBanner adMakedName=",
							owner.owner.currentSource);
			owner.owner.deleteAds = true;
			owner.owner.needsLoad = true;
		} else {
			DebugLog.log("deleteAdsense setSelvevikBanner not now");
		}
	}
}
