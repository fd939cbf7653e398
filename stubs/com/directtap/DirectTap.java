// Stand-in for the DirectTap SDK (com.directtap): a plain stand-in, no real ad service, no
// network. Starter only records the start; Icon builds DirectTapIcon views (solid boxes with
// "AD DirectTap") that Icon.load marks loaded; FullScreen.show "shows" an interstitial
// (recorded in FullScreen.lastShown / showCount) that closes at once.
package com.directtap;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class DirectTap {
	static String appId = null;
	static boolean testMode = false;
	static int fullScreenOrientation = 0;
	static final List<DirectTapIcon> icons = new ArrayList<DirectTapIcon>();

	private DirectTap() {
	}

	public static class Starter {
		private final String id;
		private int orientation;
		private boolean test;

		public Starter(Activity activity, String appId) {
			id = appId;
		}

		public Starter setFullScreenOrientation(int orientation) {
			this.orientation = orientation;
			return this;
		}

		public Starter setTestMode(boolean testMode) {
			test = testMode;
			return this;
		}

		public void start() {
			appId = id;
			fullScreenOrientation = orientation;
			testMode = test;
		}
	}

	public static class Icon {
		private final Activity activity;
		private int iconSize;
		private boolean loadOnCreate = true;
		private long refreshTimeInterval;
		private boolean releaseOnDetached = true;

		public Icon(Activity activity) {
			this.activity = activity;
		}

		public Icon setIconSize(int size) {
			iconSize = size;
			return this;
		}

		public Icon setLoadOnCreate(boolean load) {
			loadOnCreate = load;
			return this;
		}

		public Icon setRefreshTimeInterval(long millis) {
			refreshTimeInterval = millis;
			return this;
		}

		public Icon setReleaseOnDetached(boolean release) {
			releaseOnDetached = release;
			return this;
		}

		public DirectTapIcon build() {
			DirectTapIcon icon = new DirectTapIcon(activity, iconSize, releaseOnDetached);
			icons.add(icon);
			if (loadOnCreate)
				icon.markLoaded();
			return icon;
		}

		/** Loads every icon built and not yet released. */
		public static void load(Activity activity) {
			for (DirectTapIcon icon : new ArrayList<DirectTapIcon>(icons))
				icon.markLoaded();
		}
	}

	public static class FullScreen {
		/** How many full-screen ads were shown, for tests. */
		public static int showCount = 0;

		public FullScreen(Activity activity) {
		}

		public void show() {
			showCount++;
		}
	}
}
