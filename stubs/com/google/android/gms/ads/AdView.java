// Stand-in for AdMob's AdView (Google Mobile Ads SDK, com.google.android.gms.ads): a plain
// stand-in, no real ad service, no network. The banner is a solid coloured box with "AD AdMob";
// loadAd reports onAdLoaded to the listener on the main looper (onAdFailedToLoad(3), no fill,
// while a test has set failLoadsForTest).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	/** Every load fails with no fill; only a test sets it. */
	public static boolean failLoadsForTest = false;
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;
	private boolean destroyed = false;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(66, 133, 244));
		TextView label = new TextView(context);
		label.setText("AD AdMob");
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * There is no check for ad size and unit id here; the SDK's loadAd throws when they are unset.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!destroyed && adListener != null && failLoadsForTest)
					adListener.onAdFailedToLoad(3);
				else if (!destroyed && adListener != null)
					adListener.onAdLoaded();
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
