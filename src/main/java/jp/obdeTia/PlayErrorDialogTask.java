/*
 * Runnable that shows the Google Play Services error dialog for result, passing the activity's
 * requestCode for the recovery activity's result.
 */
package jp.obdeTia;

import com.google.android.gms.common.GooglePlayServicesUtil;

class PlayErrorDialogTask implements Runnable {
	final AppHelper helper;
	private final int result;

	PlayErrorDialogTask(AppHelper helper, int result) {
		this.helper = helper;
		this.result = result;
	}

	@Override
	public void run() {
		GooglePlayServicesUtil.getErrorDialog(result, helper.activity.activity,
				helper.activity.requestCode).show();
	}
}
