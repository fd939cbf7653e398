package jp.obdeTia;

class ReloadAdTask implements Runnable {
	final AppHelper helper;

	ReloadAdTask(AppHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.activity.overlayManager.show();
	}
}
