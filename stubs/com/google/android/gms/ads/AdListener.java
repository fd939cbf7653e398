// Stand-in for AdMob's AdListener (Google Mobile Ads SDK, com.google.android.gms.ads): a plain
// stand-in, no real ad service.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
