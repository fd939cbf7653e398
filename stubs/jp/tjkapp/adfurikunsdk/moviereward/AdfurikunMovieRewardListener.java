// Stand-in for the adfurikun SDK's AdfurikunMovieRewardListener
// (jp.tjkapp.adfurikunsdk.moviereward): a plain stand-in, no real ad service.
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunMovieRewardListener {
	void onPrepareSuccess();

	void onStartPlaying(MovieRewardData data);

	void onFinishedPlaying(MovieRewardData data);

	void onFailedPlaying(MovieRewardData data);

	void onAdClose(MovieRewardData data);
}
