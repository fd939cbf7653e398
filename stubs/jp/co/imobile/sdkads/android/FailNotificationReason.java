// Stand-in for the i-mobile SDK's FailNotificationReason (jp.co.imobile.sdkads.android): a plain
// stand-in, no real ad service; the project only logs it.
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
	UNKNOWN
}
