// Stand-in for the Chartboost SDK (com.chartboost.sdk): a plain stand-in, no real ad service, no
// network. cacheInterstitial caches a location once the main looper runs (delegate hears
// didCacheInterstitial); showInterstitial / showMoreApps "show" (recorded in lastShown /
// showCount) and close at once.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	/** "interstitial:<location>" or "moreapps:<location>" of the last thing shown, for tests. */
	public static String lastShown = null;
	public static int showCount = 0;

	private static String appId = null;
	private static ChartboostDelegate delegate = null;
	private static boolean impressionsUseActivities = false;
	private static boolean requestInterstitialsInFirstSession = false;
	private static boolean displayLoadingViewForMoreApps = false;
	private static boolean prefetchVideoContent = false;
	private static Activity activity = null;
	private static final Set<String> cachedInterstitials = new HashSet<String>();

	private Chartboost() {
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/**
	 * The signature is ignored and any non-null id counts as started, unlike the SDK, which uses
	 * both to start its session.
	 */
	public static void startWithAppId(Activity activity, String id, String signature) {
		Chartboost.activity = activity;
		appId = id;
	}

	public static void setDelegate(ChartboostDelegate d) {
		delegate = d;
	}

	public static void setImpressionsUseActivities(boolean b) {
		impressionsUseActivities = b;
	}

	public static void setShouldRequestInterstitialsInFirstSession(boolean b) {
		requestInterstitialsInFirstSession = b;
	}

	public static void setShouldDisplayLoadingViewForMoreApps(boolean b) {
		displayLoadingViewForMoreApps = b;
	}

	public static void setShouldPrefetchVideoContent(boolean b) {
		prefetchVideoContent = b;
	}

	public static void onCreate(Activity a) {
		activity = a;
	}

	public static void onStart(Activity a) {
		activity = a;
	}

	public static void onResume(Activity a) {
		activity = a;
	}

	public static void onPause(Activity a) {
	}

	public static void onStop(Activity a) {
	}

	public static void onDestroy(Activity a) {
		if (activity == a)
			activity = null;
	}

	/**
	 * Succeeds on the next main-looper turn, unlike the SDK, which fetches the ad over the
	 * network.
	 */
	public static void cacheInterstitial(final String location) {
		post(new Runnable() {
			public void run() {
				if (appId == null) {
					if (delegate != null)
						delegate.didFailToLoadInterstitial(location, CBImpressionError.SESSION_NOT_STARTED);
					return;
				}
				cachedInterstitials.add(location);
				if (delegate != null)
					delegate.didCacheInterstitial(location);
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return cachedInterstitials.contains(location);
	}

	/**
	 * Shows nothing and calls no delegate method, only spending the cached location, unlike the
	 * SDK, which displays the ad.
	 */
	public static void showInterstitial(String location) {
		if (!cachedInterstitials.remove(location))
			return;
		lastShown = "interstitial:" + location;
		showCount++;
	}

	public static void showMoreApps(final String location) {
		if (appId == null) {
			post(new Runnable() {
				public void run() {
					if (delegate != null)
						delegate.didFailToLoadMoreApps(location, CBImpressionError.SESSION_NOT_STARTED);
				}
			});
			return;
		}
		lastShown = "moreapps:" + location;
		showCount++;
		post(new Runnable() {
			public void run() {
				if (delegate != null)
					delegate.didCacheMoreApps(location);
			}
		});
	}
}
