/*
 * Receives load, failure, open and close callbacks from two ad SDKs and relays them to one
 * AdBannerManager. Loads are only logged. Each failure is logged, raises the owner's failureCount
 * and calls restartAdsense. Open and close set and clear the owner's layoutPending flag.
 */
package jp.obdeTia;

import com.google.android.gms.ads.AdListener;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

class AdLoadListener extends AdListener implements
		NendAdListener {

	AdBannerManager owner;
	String adName;

	AdLoadListener(AdBannerManager owner) {
		this.owner = owner;
	}

	/**
	 * Returns this, so the name can be set in the same expression that creates the listener.
	 */
	AdLoadListener setAdName(String adName) {
		this.adName = adName;
		return this;
	}

	void logReceived() {
		DebugLog.log("onReceive  " + adName);
	}
	@Override
	public void a(NendAdView arg0) {
		logReceived();
	}

	void reportFailure(String errCode) {
		DebugLog.log("fail Ad " + errCode + " " + adName);
		owner.failureCount++;
		owner.restartAdsense();
	}

	@Override
	public void b(NendAdView arg0) {
		reportFailure("");
	}

	@Override
	public void c(NendAdView arg0) {

	}

	@Override
	public void d(NendAdView arg0) {

	}

	@Override
	public void onAdClosed() {
		owner.layoutPending = false;
	}

	@Override
	public void onAdFailedToLoad(int errCode) {
		reportFailure("ErrorCode " + errCode);
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdLoaded() {
		logReceived();
	}

	@Override
	public void onAdOpened() {
		owner.layoutPending = true;
	}
}
