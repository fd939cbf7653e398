/*
 * Runnable that shows the helper activity's overlay manager again, undoing HideNewAppIconTask.
 */
package jp.obdeTia;

class ShowNewAppIconTask implements Runnable {
	final AppHelper helper;

	ShowNewAppIconTask(AppHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.activity.overlayManager.show();
	}
}
