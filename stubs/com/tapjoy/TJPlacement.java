// Stand-in for the Tapjoy SDK's TJPlacement (com.tapjoy): a plain stand-in, no real ad service.
// requestContent makes the content ready; showContent "shows" it (recorded in lastShown) and
// closes it again, reporting to the listener on the main looper.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
	/** Name of the last placement whose content was shown, for tests. */
	public static String lastShown = null;
	public static int showCount = 0;

	private final String name;
	private final TJPlacementListener listener;
	private boolean contentReady = false;

	public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
		this.name = placementName;
		this.listener = listener;
	}

	/**
	 * Always succeeds here, never calling onRequestFailure; the real SDK fetches content and can
	 * fail.
	 */
	public void requestContent() {
		final TJPlacement self = this;
		Tapjoy.post(new Runnable() {
			public void run() {
				contentReady = true;
				if (listener != null) {
					listener.onRequestSuccess(self);
					listener.onContentReady(self);
				}
			}
		});
	}

	public boolean isContentAvailable() {
		return contentReady;
	}

	public boolean isContentReady() {
		return contentReady;
	}

	public void showContent() {
		if (!contentReady)
			return;
		contentReady = false;
		lastShown = name;
		showCount++;
		final TJPlacement self = this;
		Tapjoy.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onContentShow(self);
			}
		});
		Tapjoy.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onContentDismiss(self);
			}
		});
	}
}
