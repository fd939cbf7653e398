// Stand-in for the i-mobile SDK (jp.co.imobile.sdkads.android): a plain stand-in, no real ad
// service, no network. Inline spots put solid coloured boxes with "AD i-mobile" into the given
// ViewGroup; a full-screen spot "shows" (recorded in lastShown / showCount) and closes. The spot's
// listener hears ready, shown (and closed) on the main looper.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the i-mobile SDK, which fetches its ads from the i-mobile ad service, this stub loads
 * nothing. showAd never checks the registered or started spots, so any spot id shows at once. The
 * listener is looked up only when the posted callback runs on the main looper, so a listener
 * cleared by activityDestory before then hears nothing.
 */
public class ImobileSdkAd {
	/** Spot id of the last full-screen ad shown, for tests. */
	public static String lastShown = null;
	public static int showCount = 0;

	private static final Map<String, Boolean> spots = new HashMap<String, Boolean>();
	private static final Set<String> started = new HashSet<String>();
	private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<String, ImobileSdkAdListener>();

	private ImobileSdkAd() {
	}

	public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
		spots.put(spotId, false);
	}

	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
		spots.put(spotId, true);
	}

	public static void start(String spotId) {
		started.add(spotId);
	}

	public static void stop(String spotId) {
		started.remove(spotId);
	}

	public static void startAll() {
		started.addAll(spots.keySet());
	}

	public static void stopAll() {
		started.clear();
	}

	/** The SDK's own spelling. */
	public static void activityDestory() {
		started.clear();
		listeners.clear();
	}

	public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
		listeners.put(spotId, listener);
	}

	public static void showAd(Activity activity, final String spotId) {
		lastShown = spotId;
		showCount++;
		post(new Runnable() {
			public void run() {
				ImobileSdkAdListener l = listeners.get(spotId);
				if (l != null) {
					l.onAdReadyCompleted();
					l.onAdShowCompleted();
				}
			}
		});
		post(new Runnable() {
			public void run() {
				ImobileSdkAdListener l = listeners.get(spotId);
				if (l != null)
					l.onAdCloseCompleted();
			}
		});
	}

	public static void showAd(Activity activity, String spotId, ViewGroup view) {
		view.addView(label(activity, "i-mobile"));
		reportShown(spotId);
	}

	public static void showAd(Activity activity, String spotId, ViewGroup view, ImobileIconParams params) {
		LinearLayout row = new LinearLayout(activity);
		for (int i = 0; i < params.iconNumber; i++) {
			TextView icon = label(activity, "i-mobile");
			if (params.iconTitleFontColor != null)
				icon.setTextColor(Color.parseColor(params.iconTitleFontColor));
			if (params.iconTitleShadowEnable)
				icon.setShadowLayer(1, 1, 1, Color.BLACK);
			row.addView(icon, new LinearLayout.LayoutParams(params.iconSize > 0 ? params.iconSize : ViewGroup.LayoutParams.WRAP_CONTENT,
					params.iconSize > 0 ? params.iconSize : ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		view.addView(row);
		reportShown(spotId);
	}

	private static TextView label(Activity activity, String name) {
		TextView label = new TextView(activity);
		label.setText("AD\n" + name);
		label.setTextColor(Color.WHITE);
		label.setBackgroundColor(Color.rgb(200, 30, 60));
		label.setGravity(Gravity.CENTER);
		return label;
	}

	private static void reportShown(final String spotId) {
		post(new Runnable() {
			public void run() {
				ImobileSdkAdListener l = listeners.get(spotId);
				if (l != null) {
					l.onAdReadyCompleted();
					l.onAdShowCompleted();
				}
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
