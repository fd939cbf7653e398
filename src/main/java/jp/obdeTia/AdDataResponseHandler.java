package jp.obdeTia;

import android.os.Handler;

import jp.obdeTia.http.HttpCallback;

class AdDataResponseHandler extends HttpCallback {

	final AdDataFetchTask holder;

	AdDataResponseHandler(final AdDataFetchTask fetchTask) {
		super();
		holder = fetchTask;
	}

	@Override
	public void onSuccess(final String response) {
		// The response is applied on a new thread, not the callback thread.
		new Thread(new AdDataSuccessTask(this, response)).start();
	}

	@Override
	public void onFailure(String response) {
		System.out.println("アドデータ取得 敗 " + response);
		// On failure the config is loaded with null, and a retry is scheduled after 100 s.
		holder.controller.loadConfig(null);
		holder.controller.serverFetching = false;
		new Handler().postDelayed(new AdDataRetryTask(this), 100000);
	}
}
