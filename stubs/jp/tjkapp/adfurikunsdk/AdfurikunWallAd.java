// Stand-in for the adfurikun SDK's wall (jp.tjkapp.adfurikunsdk): a plain stand-in, no real ad
// service, no network. showWallAd "shows" the wall (recorded in showCount) and closes it,
// telling the listener (if any) on the main looper.
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdfurikunWallAd {
	/** How many times the wall was shown, for tests. */
	public static int showCount = 0;

	private static String appId = null;

	/** Told when the wall closes. */
	public interface OnAdfurikunWallAdFinishListener {
		void onAdfurikunWallAdClose();
	}

	private AdfurikunWallAd() {
	}

	public static void initializeWallAdSetting(Activity activity, String id) {
		appId = id;
	}

	public static void showWallAd(Activity activity, final OnAdfurikunWallAdFinishListener listener) {
		if (appId == null)
			return;
		showCount++;
		if (listener != null)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onAdfurikunWallAdClose();
				}
			});
	}

	public static void adfurikunWallAdFinalizeAll() {
		appId = null;
	}
}
