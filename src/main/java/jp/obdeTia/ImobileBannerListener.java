/*
 * Handles i-mobile banner callbacks. A shown ad is logged; a failure is logged, counted in
 * failureCount and restarts the ads, as in AdLoadListener. Click, close and ready are ignored.
 */
package jp.obdeTia;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

class ImobileBannerListener extends ImobileSdkAdListener {
	final AdBannerManager owner;
	ImobileBannerListener(AdBannerManager owner){
		this.owner=owner;
	}
	@Override
	public void onAdCliclkCompleted() {

	}
	@Override
	public void onAdCloseCompleted() {

	}
	@Override
	public void onAdReadyCompleted() {
	}
	@Override
	public void onAdShowCompleted() {
		DebugLog.log("iMobile OK");
	}
	@Override
	public void onFailed(FailNotificationReason reason) {
		DebugLog.log("iMobile失敗", reason);
		owner.failureCount++;
		owner.restartAdsense();
	}
}
