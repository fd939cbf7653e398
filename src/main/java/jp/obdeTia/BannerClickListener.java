/*
 * Forwards a click on the ad view to the game engine, together with the owner's slot index.
 */
package jp.obdeTia;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
	final AdBannerManager owner;
	BannerClickListener(AdBannerManager owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View arg0) {
		DebugLog.log("onClick onTouch onClick");
		owner.host.engine.handleClick(owner.slotIndex);
	}
}
