package jp.obdeTia;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Creates a fresh AdMob interstitial and starts loading it; runs on the UI thread.
 */
class LoadInterstitialAdTask implements Runnable {

	final AdController controller;

	LoadInterstitialAdTask(final AdController adController) {
		controller = adController;
	}

	@Override
	public void run() {
		// Each run replaces controller.interstitialAd, so an older reference held elsewhere is not
		// the one loading.
		controller.interstitialAd = new InterstitialAd(controller.host.activity);
		// The unit id has to be set before loadAd.
		controller.interstitialAd.setAdUnitId(controller.adConfig.adMobInterstitialId);
		controller.interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
