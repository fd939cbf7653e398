/*
 * Timer callback that uses runOnUiThread to run the owner's startAdsense on the UI thread.
 */
package jp.obdeTia;

import java.util.TimerTask;

class UiTimerTask extends TimerTask {
	final AdBannerManager owner;
	UiTimerTask(AdBannerManager owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		owner.host.activity.runOnUiThread(new UiRefreshTask(this));
	}
}
