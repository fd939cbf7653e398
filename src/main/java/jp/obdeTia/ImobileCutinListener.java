/*
 * Receives i-mobile SDK callbacks for an interstitial ad. Only close and failure react, each by
 * writing a debug log entry; the other callbacks are empty, and the stored InterstitialAdRunnable
 * owner is not read here.
 */
package jp.obdeTia;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

class ImobileCutinListener extends ImobileSdkAdListener{
	final InterstitialAdRunnable owner;
	ImobileCutinListener(InterstitialAdRunnable creator){
		super();
		owner=creator;
	}
    @Override
    public void onAdCliclkCompleted() {
      // 広告が押された際に呼び出されます。
    }
    @Override
    public void onAdCloseCompleted() {
    	DebugLog.log("onAdCloseCompleted");
    }
    @Override
    public void onAdReadyCompleted() {
    }
    @Override
    public void onAdShowCompleted() {
   }
    @Override
    public void onFailed(FailNotificationReason reason) {
    	DebugLog.log("reason",reason);
    }
}
