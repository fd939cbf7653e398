package jp.obdeTia;

import jp.obdeTia.http.HttpRequestTask;

class TimeFetchTask implements Runnable {
final BaseScene owner;
	TimeFetchTask(BaseScene owner) {
		this.owner=owner;
	}
	public void run() {
		TimeCallback callback = new TimeCallback(this);
		HttpRequestTask task = new HttpRequestTask(
				owner.game.activity, "http://service.example/php/getTime.php", callback,
				false);
		task.execute();

	}
}
