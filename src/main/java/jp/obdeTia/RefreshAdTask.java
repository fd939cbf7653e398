package jp.obdeTia;

class RefreshAdTask implements Runnable {
	final AppHelper helper;

	RefreshAdTask(AppHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.activity.overlayManager.hide();
	}
}
