/*
 * Posts a request with no parameters to the time endpoint; TimeCallback writes the reply into the
 * scene's server time fields.
 */
package jp.obdeTia;

import jp.obdeTia.http.HttpPostTask;

class TimeFetchTask implements Runnable {
final BaseScene owner;
	TimeFetchTask(BaseScene owner) {
		this.owner=owner;
	}
	public void run() {
		TimeCallback callback = new TimeCallback(this);
		HttpPostTask task = new HttpPostTask(
				owner.game.activity, "http://service.example/php/getTime.php", callback,
				false);
		task.execute();

	}
}
