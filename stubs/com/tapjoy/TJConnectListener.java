// Stand-in for the Tapjoy SDK's TJConnectListener (com.tapjoy): a plain stand-in, no real ad service.
package com.tapjoy;

public interface TJConnectListener {
	void onConnectSuccess();

	void onConnectFailure();
}
