/*
 * Runnable that logs and then calls the ad manager's onStop.
 */
package jp.obdeTia;

class DestroyTask implements Runnable {
	final AdBannerManager owner;
	DestroyTask(AdBannerManager owner) {
		this.owner=owner;
	}
	@Override
	public void run() {
		DebugLog.log("destroy");
		owner.onStop();
	}
}
