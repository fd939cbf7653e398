// Stand-in for the DirectTap SDK's DirectTapListener (com.directtap): a plain stand-in, no real
// ad service.
package com.directtap;

import android.app.Activity;

public interface DirectTapListener {
	void onShow(Activity activity);

	void onDismiss(Activity activity, int code);

	void onStartWaiting(Activity activity);

	boolean onShowNotPossible(Activity activity, int code);
}
