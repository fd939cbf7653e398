/*
 * Asks the ad server for this app's ad configuration by posting the app name, platform and
 * language through an HttpPostTask that reports to an AdDataResponseHandler, then posts a
 * FetchTimeoutTask to run five seconds later.
 */
package jp.obdeTia;

import android.os.Handler;

import jp.obdeTia.http.HttpPostTask;

class AdDataFetchTask implements Runnable {

	final AdController controller;

	AdDataFetchTask(final AdController adController) {
		controller = adController;
	}
	
	@Override
	public void run() {
		HttpPostTask adServerDataLoadTask = new HttpPostTask(
				controller.host.activity,
				"http://api.example/php/adServerDataLoad.php",
				new AdDataResponseHandler(this), false);
		// An empty appName is replaced by defaultAppName and written back into adConfig, so later
		// fetches send the same name.
		if (controller.adConfig.appName.length() == 0) {
			controller.adConfig.appName = controller.adConfig.defaultAppName;
		}
		adServerDataLoadTask.addParam("appName", controller.adConfig.appName);
		adServerDataLoadTask.addParam("platform", "a");
		// The language is "j" when GameController.isJapanese is set and "e" otherwise.
		adServerDataLoadTask.addParam("local", GameController.isJapanese ? "j" : "e");
		adServerDataLoadTask.execute();
		// new Handler() binds to the looper of the thread running this method, so run must be
		// called on a thread that has one.
		new Handler().postDelayed(new FetchTimeoutTask(this), 5000);
	}
}
