// Stand-in for the adfurikun SDK's movie reward (jp.tjkapp.adfurikunsdk.moviereward): a plain
// stand-in, no real ad service, no video, no network. It is prepared once the main looper runs
// after creation or onStart; play() reports onStartPlaying, then onFinishedPlaying and onAdClose
// (network name "adfurikun") and prepares again. playCount counts plays, for tests; while a test
// has set noFillForTest no movie is prepared (the network has none to offer).
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdfurikunMovieReward {
	public static int playCount = 0;
	/** No movie is prepared; only a test sets it. */
	public static boolean noFillForTest = false;

	static final String NETWORK_NAME = "adfurikun";

	private final String appId;
	private AdfurikunMovieRewardListener listener;
	private boolean prepared = false;
	private boolean playing = false;
	private boolean destroyed = false;

	public AdfurikunMovieReward(String appId, Activity activity) {
		this.appId = appId;
		prepare();
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private void prepare() {
		post(new Runnable() {
			public void run() {
				if (destroyed || prepared || playing || noFillForTest)
					return;
				prepared = true;
				if (listener != null)
					listener.onPrepareSuccess();
			}
		});
	}

	public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener listener) {
		this.listener = listener;
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void play() {
		final MovieRewardData data = new MovieRewardData(NETWORK_NAME);
		if (!prepared) {
			post(new Runnable() {
				public void run() {
					if (listener != null)
						listener.onFailedPlaying(data);
				}
			});
			return;
		}
		prepared = false;
		playing = true;
		playCount++;
		post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onStartPlaying(data);
			}
		});
		post(new Runnable() {
			public void run() {
				playing = false;
				if (listener != null) {
					listener.onFinishedPlaying(data);
					listener.onAdClose(data);
				}
				prepare();
			}
		});
	}

	public void onStart() {
		prepare();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		destroyed = true;
		prepared = false;
	}
}
