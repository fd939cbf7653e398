// Stand-in for the Chartboost SDK's ChartboostDelegate (com.chartboost.sdk): a plain stand-in,
// no real ad service.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

public abstract class ChartboostDelegate {
	public void didCacheInterstitial(String location) {
	}

	public void didCacheMoreApps(String location) {
	}

	public void didFailToLoadInterstitial(String location, CBImpressionError error) {
	}

	public void didFailToLoadMoreApps(String location, CBImpressionError error) {
	}
}
