/*
 * Passes every touch on the ad container to the host with the container's position, and returns
 * true so each touch is consumed, even when container is null.
 */
package jp.obdeTia;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

	final AdBannerManager owner;
	TouchListener(AdBannerManager owner){
		this.owner=owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.container != null) {
			owner.host.recordTouch(event, owner.container.getX(),
					owner.container.getY());
		}
		return true;
	}
};
