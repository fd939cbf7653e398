// Stand-in for AdMob's InterstitialAd (Google Mobile Ads SDK, com.google.android.gms.ads): a
// plain stand-in, no real ad service, no network. loadAd makes it loaded once the main looper
// runs; show "shows" it once (recorded in lastShown / showCount) and it is closed again.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	/** Ad unit id of the last interstitial shown, for tests. */
	public static String lastShown = null;
	public static int showCount = 0;

	private String adUnitId;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Loading needs no ad unit id here, unlike the SDK, which throws.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		lastShown = adUnitId;
		showCount++;
	}
}
