/*
 * If the app has an ad_pr drawable, adds it to the owner's ad layout as an almost transparent
 * image and schedules FakeTimerTask to run 500 ms later; otherwise it only clears fakeTimer, so
 * owner.fakeTimer must be set before this runs.
 */
package jp.obdeTia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class PrImageTask implements Runnable {
	final AdBannerManager owner;
	PrImageTask(AdBannerManager owner) {
		this.owner=owner;
	}

	public void run() {
		int id = owner.host.activity
				.getApplicationContext()
				.getResources()
				.getIdentifier(
						"ad_pr",
						"drawable",
						owner.host.activity.getApplicationContext()
								.getPackageName());
		// getIdentifier returns 0 when no resource has that name.
		if (id != 0) {
			ImageView icon = new ImageView(owner.host.activity);
			icon.setImageDrawable(owner.host.activity.getApplicationContext()
					.getResources().getDrawable(id));
			// Both branches give the same opacity: setImageAlpha takes 0 to 255 and needs API 16,
			// while the float setAlpha uses 2/255 ≈ 0.007843138.
			if (owner.host.sdkVersion >= 16) {
				icon.setImageAlpha(2);
			} else {
				icon.setAlpha(0.007843138f);
			}
			owner.initLayout(icon, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			icon.setVisibility(View.VISIBLE);
			owner.fakeTimer.schedule(new FakeTimerTask(this), 500);
		} else {
			owner.fakeTimer = null;
		}
	}
}
