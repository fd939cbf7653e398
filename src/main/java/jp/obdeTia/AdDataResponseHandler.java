/*
 * Receives the ad-data response. Success hands the text to an AdDataSuccessTask on a new thread.
 * Failure loads the config with null, clears serverFetching and posts an AdDataRetryTask 100
 * seconds later.
 */
package jp.obdeTia;

import android.os.Handler;

import jp.obdeTia.http.HttpCallback;

class AdDataResponseHandler extends HttpCallback {

	final AdDataFetchTask fetchTask;

	AdDataResponseHandler(final AdDataFetchTask fetchTask) {
		super();
		this.fetchTask = fetchTask;
	}

	@Override
	public void onSuccess(final String response) {
		new Thread(new AdDataSuccessTask(this, response)).start();
	}

	@Override
	public void onFailure(String response) {
		System.out.println("アドデータ取得 敗 " + response);
		fetchTask.controller.loadConfig(null);
		fetchTask.controller.serverFetching = false;
		new Handler().postDelayed(new AdDataRetryTask(this), 100000);
	}
}
