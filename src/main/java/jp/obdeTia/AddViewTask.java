/*
 * Adds the owner's ad container to its outer layout, sized as the ad width by adType, both
 * multiplied by the view transform's scale.
 */
package jp.obdeTia;

import android.widget.FrameLayout;

class AddViewTask implements Runnable {
	final AdBannerManager owner;
	AddViewTask(AdBannerManager owner){
		this.owner=owner;
	}
	public void run() {
		// Adding 0.5 before the int cast rounds to nearest; for example 320 × 1.5 + 0.5 = 480.5
		// becomes 480.
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
				(int) (owner.getAdWidth() * owner.host.viewTransform.scale
						+ 0.5f),
				(int) (owner.adType * owner.host.viewTransform.scale + 0.5f));
		owner.outerLayout.addView(owner.container, layout);
	}
}
