/*
 * Receives callbacks from three ad SDKs and passes the work to the owning GameController and its
 * ad handler. For Tapjoy, a failed connect calls connect again with this same listener. A
 * successful connect creates the "wall" placement, stores it on the ad handler and requests its
 * content. Closing the wall refreshes the balance and requests content again, and a request
 * failure with a nonzero error code also requests again. Every Tapjoy retry is skipped once
 * adsBlocked is set. The interstitial's custom close shuts down the engine and finishes the
 * activity, and most other callbacks do nothing.
 */
package jp.obdeTia;

import android.app.Activity;

import com.directtap.DirectTapListener;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import jp.tjkapp.adfurikunsdk.OnAdfurikunIntersAdFinishListener;

class AdSdkListener implements DirectTapListener, TJConnectListener, TJPlacementListener, OnAdfurikunIntersAdFinishListener {
	/**
	 * Shared controller that every callback reaches through for the activity, the config, the ad
	 * handler and the engine.
	 */
	GameController owner;
	
	// オファーウォール
	AdSdkListener(GameController owner) {
		this.owner = owner;
	}
	
	//---------------------------------------------------------
	// directTap用
	@Override
	public void onDismiss(Activity activity, int code) {
	}
	
	@Override
	public void onShow(Activity activity) {
	}
	
	@Override
	public void onStartWaiting(Activity activity) {
	}
	
	@Override
	public boolean onShowNotPossible(Activity activity, int code) {
		// Always reports true to the SDK, whatever the code is.
		return true;
	}

	//---------------------------------------------------------
	// tapJoy用
	@Override
	public void onConnectFailure() {
		DebugLog.log("TAPJOY onConnectFailure");
		if(!owner.adHandler.adsBlocked){
			// Each failure starts another connect with this listener, so connecting repeats with
			// no delay until it succeeds or ads become blocked.
			Tapjoy.connect(owner.activity,owner.config.tapjoySdkKey,null,this);
		}
	}

	@Override
	public void onConnectSuccess() {
		DebugLog.log("TAPJOY onConnectSuccess");
		if(!owner.adHandler.adsBlocked){
			// The placement is kept on adHandler so other code can reach it, and this listener
			// receives its callbacks.
			owner.adHandler.tapjoyWall = new TJPlacement(owner.activity,"wall",this);
			owner.adHandler.tapjoyWall.requestContent();
		}
	}

	@Override
	public void onContentDismiss(TJPlacement placement) {
		DebugLog.log("TAPJOY 閉じた");
		owner.adHandler.getTapjoyBalance();
		// Requests the next content right after a close so the wall is loaded again before it is
		// next shown.
		placement.requestContent();
	}

	@Override
	public void onContentReady(TJPlacement placement) {
		DebugLog.log("TAPJOY onContentReady");
	}

	@Override
	public void onContentShow(TJPlacement placement) {
		DebugLog.log("TAPJOY 開いた");
	}

	@Override
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String value) {
	}

	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		DebugLog.log("TAPJOY onRequestFailure",error.code,error.message);
		if(!owner.adHandler.adsBlocked){
			// An error code of 0 is not retried, and any other code requests the same placement
			// again at once.
			if(error.code != 0){
				placement.requestContent();
			}
		}
	}

	@Override
	public void onRequestSuccess(TJPlacement placement) {
		DebugLog.log("TAPJOY onRequestSuccess");
	}

	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request,
			String value, int amount) {
	}

	//---------------------------------------------------------
	// アドフリくん
	@Override
	public void onAdfurikunIntersAdClose(int adIndex) {
	}

	@Override
	public void onAdfurikunIntersAdCustomClose(int adIndex) {
		// The engine's exit step runs before the activity is finished.
		owner.engine.onExit();
		owner.activity.finish();
	}

	@Override
	public void onAdfurikunIntersAdError(int adIndex, int errorCode) {
	}

	@Override
	public void onAdfurikunIntersAdMaxEnd(int adIndex) {
	}

	@Override
	public void onAdfurikunIntersAdSkip(int adIndex) {
	}
    
}
