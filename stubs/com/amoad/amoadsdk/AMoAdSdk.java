// Stand-in for the AMoAd SDK (com.amoad.amoadsdk): a plain stand-in, no real ad service, no
// network; sendUUID sends nothing.
package com.amoad.amoadsdk;

import android.app.Activity;

public class AMoAdSdk {
	private AMoAdSdk() {
	}

	public static void sendUUID(Activity activity) {
	}
}
