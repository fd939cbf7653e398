package jp.obdeTia;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import jp.obdeTia.http.HttpCallback;
import jp.obdeTia.http.HttpPostTask;

/**
 * One request for the own-app ad data or the player data upload. Lists come from the appmaker
 * server as ';'-separated lines (fetched by UrlLoadTask) and fill host.layers (own apps),
 * host.overlays (title icons) or a notice dialog; uploads are POSTs whose replies are ignored.
 * Every task is started on the UI thread, and results arrive there.
 */
public class AdDataLoader {

	static final String LIST_URL = "http://ap.appmaker.example/php/newApp/";
	static final String SERVICE_URL = "http://service.example/php/";

	final GameController host;
	/** The request this loader runs; also the log label of UrlLoadTask. */
	String name = "";
	/**
	 * Key of the last requestUpperIcon call, read when the image arrives. A newer request
	 * overwrites it.
	 */
	private String iconKey;

	public AdDataLoader(GameController host) {
		this.host = host;
	}

	/**
	 * Picks an own app of the given kind ("banner50", "banner250" or "icon"), or null when the slot
	 * should show a network ad. An adKey forces that app. jishaAd is the own-ad share: 0 never,
	 * 1 every call, n every n-th counter value; counter also rotates through the eligible apps.
	 */
	static AdSpec selectAppForBanner(ArrayList<AdSpec> list, int counter, int jishaAd, String kind, String adKey) {
		// An adKey bypasses the own-ad share and the rotation entirely.
		if (adKey != null) {
			return AdSpec.findByKey(list, adKey);
		}
		// jishaAd is checked before the modulo, since counter % 0 would throw ArithmeticException.
		if (list == null || jishaAd <= 0 || counter % jishaAd != 0) {
			return null;
		}
		ArrayList<AdSpec> eligible = new ArrayList<AdSpec>();
		for (AdSpec spec : list) {
			// Icon slots pick apps marked visible, banner slots those marked enabled.
			if (kind.equals("icon") ? spec.visible : spec.enabled) {
				eligible.add(spec);
			}
		}
		if (eligible.size() == 0) {
			return null;
		}
		// Example: jishaAd 3 with two eligible apps. Counters 0, 3 and 6 give indexes 0, 1 and 0,
		// and the counters in between get null.
		return eligible.get((counter / jishaAd) % eligible.size());
	}

	/** Own apps: key;store id;x;enabled;visible;w50;h50;gif ext;w250;h250;png ext;cycle;6 texts. */
	public void loadAdCsv() {
		load("loadAdCsv", LIST_URL + "adAppList.csv");
	}

	/** Title icons: key;type;file name;pick weight. */
	public void requestTitleAd() {
		load("requestTitleAd", LIST_URL + "titleAdList.csv");
	}

	/** Notices: title;text;button 0;button 1;button 2 (an empty button label means no button). */
	public void requestOtherValue() {
		load("requestOtherValue", LIST_URL + "otherValue" + (GameController.isJapanese ? "_j" : "_e") + ".csv");
	}

	public void requestUpperIcon(String key) {
		iconKey = key;
		load("requestUpperIcon", LIST_URL + "adIcon/" + key + ".png");
	}

	public void postPlayerDataMake(String... kv) {
		post("playerDataMake", SERVICE_URL + "playerDataMake.php", kv);
	}

	public void postPlayerDataUpdate(String... kv) {
		post("playerDataUpdate", SERVICE_URL + "playerDataUpdate.php", kv);
	}

	public void requestAd(String... kv) {
		postPlayerDataUpdate(kv);
	}

	/**
	 * Results are dispatched on name when they arrive. If a second request starts before the first
	 * returns, the first result goes through the second request's branch.
	 */
	private void load(String label, final String url) {
		name = label;
		host.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new UrlLoadTask(AdDataLoader.this, url).execute();
			}
		});
	}

	/** Sends appName, UUID and the key/value pairs kv. */
	private void post(String label, String url, String[] kv) {
		name = label;
		// The log label is read when the reply comes, so it shows the name current at that time.
		final HttpPostTask task = new HttpPostTask(host.activity, url, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				DebugLog.log(name, "res", response);
			}

			@Override
			public void onFailure(String message) {
				DebugLog.log(name, "resMISS", message);
			}
		}, false);
		task.addParam("appName", host.config.appName);
		task.addParam("UUID", host.selectedItemId);
		// kv alternates key and value. An odd length throws at kv[i + 1].
		for (int i = 0; i < kv.length; i += 2) {
			task.addParam(kv[i], kv[i + 1]);
		}
		// AsyncTask.execute has to be called on the UI thread.
		host.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				task.execute();
			}
		});
	}

	/** Worker thread: drops blank lines. */
	Object processArrayInBackground(ArrayList<String> lines) {
		ArrayList<String> result = new ArrayList<String>();
		for (String line : lines) {
			// Lines that are only whitespace are dropped. Kept lines are not trimmed.
			if (line.trim().length() > 0) {
				result.add(line);
			}
		}
		return result;
	}

	Object processDrawableInBackground(Drawable drawable) {
		return drawable;
	}

	void onPostExecuteFailed() {
		DebugLog.log(name, "load failed");
		// A failed icon is still reported, with nulls, so the overlay manager learns the load
		// ended.
		if (name.equals("requestUpperIcon")) {
			host.overlayManager.onIconLoaded(null, null);
		}
	}

	void onPostExecuteDrawable(Drawable drawable) {
		if (name.equals("requestUpperIcon")) {
			// Cached under the key plus "Icon", so "abc" is stored as "abcIcon".
			host.adHandler.drawableCache.put(iconKey + "Icon", drawable);
			host.overlayManager.onIconLoaded(drawable, AdSpec.findByKey(host.layers, iconKey));
		}
	}

	void onPostExecuteArray(ArrayList<String> lines) {
		ArrayList<String[]> rows = host.appHelper.splitToArrays(lines, ";");
		if (name.equals("loadAdCsv")) {
			ArrayList<AdSpec> specs = new ArrayList<AdSpec>();
			for (String[] c : rows) {
				// Rows with fewer than 18 fields are skipped. Only "1" counts as true for enabled
				// and visible.
				if (c.length >= 18) {
					specs.add(new AdSpec(c[0], c[1], c[2], c[3].equals("1"), c[4].equals("1"), c[5], c[6], c[7], c[8], c[9], c[10], c[11],
							c[12], c[13], c[14], c[15], c[16], c[17]));
				}
			}
			// The list is replaced only after parsing. An empty reply empties host.layers.
			host.layers.clear();
			host.layers.addAll(specs);
		} else if (name.equals("requestTitleAd")) {
			for (String[] c : rows) {
				if (c.length < 4) {
					continue;
				}
				// An entry already listed keeps the view built for it.
				ImageEntry entry = new ImageEntry(c[0], c[1], c[2], c[3]);
				ImageEntry old = ImageEntry.findByKey(host.overlays, entry.key);
				if (old != null) {
					entry.thumbnailView = old.thumbnailView;
					host.overlays.set(host.overlays.indexOf(old), entry);
				} else {
					host.overlays.add(entry);
				}
			}
		} else if (name.equals("requestOtherValue")) {
			for (String[] c : rows) {
				// A row needs five fields and a title. An empty button label becomes null, which
				// means that button is absent.
				if (c.length >= 5 && c[0].length() > 0) {
					host.appHelper.showDialog(new NoticeDialog(this, c[0], c[1], c[2].length() > 0 ? c[2] : null,
							c[3].length() > 0 ? c[3] : null, c[4].length() > 0 ? c[4] : null));
				}
			}
		}
		DebugLog.log(name, "rows", rows.size());
	}
}
