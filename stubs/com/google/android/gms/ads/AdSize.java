// Stand-in for AdMob's AdSize (Google Mobile Ads SDK, com.google.android.gms.ads): a plain
// stand-in, no real ad service.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
