/*
 * Runnable that opens url through an ACTION_VIEW intent, started from the helper's Android
 * activity context.
 */
package jp.obdeTia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

class OpenUrlTask implements Runnable {
	final AppHelper helper;
	private final String url;

	OpenUrlTask(AppHelper helper, String url) {
		this.helper = helper;
		this.url = url;
	}

	@Override
	public void run() {
		Context context = helper.activity.activity;
		PackageManager pm = context.getPackageManager();
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starts the activity only if something can open the URI (line://, http://, market://).
		List<ResolveInfo> resolveInfo = pm.queryIntentActivities(i, 0);
		// An empty match list skips the call, since startActivity throws ActivityNotFoundException
		// when no activity can handle the intent.
		if (resolveInfo.size() > 0)
			context.startActivity(i);
	}
}
