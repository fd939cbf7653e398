/*
 * Sets the ad container's background to a drawable looked up by name and resizes the container to
 * match that drawable.
 */
package jp.obdeTia;

import android.widget.FrameLayout;

class SetBackgroundTask implements Runnable {
	private final String resourceName;
	final AdBannerManager owner;
	SetBackgroundTask(AdBannerManager owner, String resourceName) {
		this.owner=owner;
		this.resourceName = resourceName;
	}
	public void run() {
		DebugLog.log("dddd", owner.host.viewTransform.scale,
				owner.host.density,
				owner.host.viewTransform.scale / owner.host.density);
		owner.container
				.setBackgroundResource(owner.host.activity
						.getResources()
						.getIdentifier(resourceName, "drawable",
								owner.host.activity.getPackageName()));
		DebugLog.log("aaas", owner.container.getBackground());
		DebugLog.log(
				"????",
				owner.container.getBackground().getIntrinsicWidth(),
				owner.container.getBackground().getIntrinsicHeight());
		// Size is intrinsic size × scale / 2 / density; for example a width of 640 at scale 1.5
		// and density 2 gives 640 × 1.5 / 2 / 2 = 240.
		owner.container.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (owner.container.getBackground().getIntrinsicWidth()
						* owner.host.viewTransform.scale / 2 / owner.host.density),
				(int) (owner.container.getBackground().getIntrinsicHeight()
						* owner.host.viewTransform.scale / 2 / owner.host.density)));
	}
}
