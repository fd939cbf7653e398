package jp.obdeTia;

import android.app.ProgressDialog;

class LoadingDialogTask implements Runnable {
	final AppHelper helper;

	LoadingDialogTask(AppHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		// stopLoading may already have run; then no dialog is shown.
		if (helper.loading && helper.loadingDialog == null) {
			helper.loadingDialog = new ProgressDialog(helper.activity.activity);
			helper.loadingDialog.show();
		}
	}
}
