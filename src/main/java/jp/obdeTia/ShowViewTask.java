/*
 * Makes the ad container visible, calls two methods on the nend view when one exists, and clears
 * the owner's hidden flag.
 */
package jp.obdeTia;

import android.view.View;

class ShowViewTask implements Runnable {
	final AdBannerManager owner;
	ShowViewTask(AdBannerManager owner){
		this.owner=owner;
	}
	public void run() {
		owner.container.setVisibility(View.VISIBLE);
		if (owner.nendView != null) {
			owner.nendView.e();
			owner.nendView.g();
		}
		owner.hidden = false;
	}
}
