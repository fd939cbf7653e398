/*
 * Posts the app name, and selectedItemId as UUID, to the player-data endpoint; PlayerDataCallback
 * fills the scene's properties from the reply.
 */
package jp.obdeTia;

import jp.obdeTia.http.HttpPostTask;

class PlayerDataFetchTask implements Runnable {
final BaseScene owner;
	PlayerDataFetchTask(BaseScene owner) {
		this.owner=owner;
	}
	public void run() {

		PlayerDataCallback callback = new PlayerDataCallback(this);
		HttpPostTask task = new HttpPostTask(
				owner.game.activity,
				"http://service.example/php/playerDataGet.php",
				callback, false);
		task.addParam("appName", owner.game.config.appName);
		task.addParam("UUID", owner.game.selectedItemId);
		task.execute();

	}
}
