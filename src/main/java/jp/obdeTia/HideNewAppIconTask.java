/*
 * Runnable that hides the helper activity's overlay manager, the upper ad bar.
 */
package jp.obdeTia;

class HideNewAppIconTask implements Runnable {
	final AppHelper helper;

	HideNewAppIconTask(AppHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.activity.overlayManager.hide();
	}
}
