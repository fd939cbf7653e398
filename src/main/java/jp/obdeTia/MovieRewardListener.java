/*
 * Forwards video-reward callbacks to the game engine. A start passes the network name to noteText
 * with false. A finished play passes it to onNotice, which is the callback that follows a
 * completed video. A failure is only logged, and close and prepare-success do nothing.
 */
package jp.obdeTia;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

class MovieRewardListener implements AdfurikunMovieRewardListener {

	final AdController controller;

	MovieRewardListener(final AdController adController) {
		controller = adController;
	}

	@Override
	public void onFailedPlaying(MovieRewardData data) {
		System.out.println("adfuriVideo onFailedPlaying " + data.adnetworkName);
	}

	@Override
	public void onAdClose(MovieRewardData data) {
	}

	@Override
	public void onFinishedPlaying(MovieRewardData data) {
		System.out
				.println("adfuriVideo onFinishedPlaying " + data.adnetworkName);
		// onNotice is called only from onFinishedPlaying, never on a failed or closed play.
		controller.host.engine.onNotice(data.adnetworkName);
	}

	@Override
	public void onStartPlaying(MovieRewardData data) {
		System.out
				.println("adfuriVideo onStartPlaying " + data.adnetworkName);
		controller.host.engine
				.noteText(data.adnetworkName, false);
	}

	@Override
	public void onPrepareSuccess() {

	}
}
