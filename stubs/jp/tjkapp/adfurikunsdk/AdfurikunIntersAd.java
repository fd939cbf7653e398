// Stand-in for the adfurikun SDK's interstitial (jp.tjkapp.adfurikunsdk): a plain stand-in, no
// real ad service, no network. Each addIntersAdSetting adds the next index, loaded once the main
// looper runs. showIntersAd "shows" it (recorded in lastShownIndex / showCount) and closes it:
// a setting with a custom close label closes through that button (onAdfurikunIntersAdCustomClose),
// others through the plain close (onAdfurikunIntersAdClose).
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdfurikunIntersAd {
	/** Index of the last interstitial shown (-1: none), for tests. */
	public static int lastShownIndex = -1;
	public static int showCount = 0;

	private static final List<Setting> settings = new ArrayList<Setting>();

	private static class Setting {
		final String appId, title, button, customClose;
		final int frequency, max;
		int calls, shows;
		boolean loaded;

		Setting(String appId, String title, int frequency, int max, String button, String customClose) {
			this.appId = appId;
			this.title = title;
			this.frequency = frequency;
			this.max = max;
			this.button = button;
			this.customClose = customClose;
		}
	}

	private AdfurikunIntersAd() {
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void addIntersAdSetting(Activity activity, String appId, String title, int frequency,
			int max, String button, String customClose) {
		final Setting s = new Setting(appId, title, frequency, max, button, customClose);
		settings.add(s);
		post(new Runnable() {
			public void run() {
				s.loaded = true;
			}
		});
	}

	public static boolean isLoadFinished(int index) {
		return index >= 0 && index < settings.size() && settings.get(index).loaded;
	}

	public static void showIntersAd(Activity activity, final int index,
			final OnAdfurikunIntersAdFinishListener listener) {
		if (!isLoadFinished(index)) {
			if (listener != null)
				post(new Runnable() {
					public void run() {
						listener.onAdfurikunIntersAdError(index, 0);
					}
				});
			return;
		}
		final Setting s = settings.get(index);
		if (s.max > 0 && s.shows >= s.max) {
			if (listener != null)
				post(new Runnable() {
					public void run() {
						listener.onAdfurikunIntersAdMaxEnd(index);
					}
				});
			return;
		}
		s.calls++;
		if (s.frequency > 1 && s.calls % s.frequency != 0) {
			if (listener != null)
				post(new Runnable() {
					public void run() {
						listener.onAdfurikunIntersAdSkip(index);
					}
				});
			return;
		}
		s.shows++;
		lastShownIndex = index;
		showCount++;
		if (listener != null)
			post(new Runnable() {
				public void run() {
					if (s.customClose != null && s.customClose.length() > 0)
						listener.onAdfurikunIntersAdCustomClose(index);
					else
						listener.onAdfurikunIntersAdClose(index);
				}
			});
	}

	public static void adfurikunIntersAdFinalizeAll() {
		settings.clear();
	}
}
