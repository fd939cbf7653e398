/*
 * Calls startAdsense on the ad manager of the UiTimerTask that posted it.
 */
package jp.obdeTia;

class UiRefreshTask implements Runnable {
	final UiTimerTask task;
	UiRefreshTask(UiTimerTask task){
		this.task=task;
	}
	public void run() {
		task.owner .startAdsense();
	}
}
