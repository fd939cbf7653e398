package jp.obdeTia;

import android.view.View;

class ClickListener implements View.OnClickListener {
	final AdBannerManager owner;
	ClickListener(AdBannerManager owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View arg0) {
		DebugLog.log("onClick onTouch onClick");
		owner.host.engine.handleClick(owner.slotIndex);
	}
};
