/*
 * Logs Chartboost callbacks for cached interstitials and more-apps pages and for failed loads,
 * with the error. None of them touches the AdController it holds, and callbacks not overridden
 * here keep ChartboostDelegate's behavior.
 */
package jp.obdeTia;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

class ChartboostListener extends ChartboostDelegate {
final AdController owner;
	ChartboostListener(AdController owner) {
		this.owner=owner;
	}
	@Override
	public void didCacheInterstitial(String location) {
		DebugLog.log("Chartboost didCacheInterstitial");
	}

	@Override
	public void didCacheMoreApps(String location) {
		DebugLog.log("Chartboost didCacheMoreApps");
	}
	@Override
	public void didFailToLoadInterstitial(String location, CBImpressionError error) {
		DebugLog.log("Chartboost didFailToLoadInterstitial", error);
	}

	@Override
	public void didFailToLoadMoreApps(String location, CBImpressionError error) {
		DebugLog.log("Chartboost didFailToLoadMoreApps", error);
	}
}
