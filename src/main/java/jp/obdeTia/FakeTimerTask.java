/*
 * Fires once after PrImageTask's delay, flags the owner's ads for deletion and clears its
 * fakeTimer reference.
 */
package jp.obdeTia;

import java.util.TimerTask;

class FakeTimerTask extends TimerTask {
	final PrImageTask owner;
	FakeTimerTask(PrImageTask owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		DebugLog.log("fakeTimer=null");
		owner.owner.deleteAds = true;
		owner.owner.fakeTimer = null;
	}
}
