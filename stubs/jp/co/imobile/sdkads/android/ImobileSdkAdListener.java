// Stand-in for the i-mobile SDK's ImobileSdkAdListener (jp.co.imobile.sdkads.android): a plain
// stand-in, no real ad service.
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {
	public ImobileSdkAdListener() {
	}

	public void onAdReadyCompleted() {
	}

	public void onAdShowCompleted() {
	}

	/** The SDK's own spelling. */
	public void onAdCliclkCompleted() {
	}

	public void onAdCloseCompleted() {
	}

	public void onFailed(FailNotificationReason reason) {
	}
}
