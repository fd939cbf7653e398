// Stand-in for the nend SDK's NendAdView (net.nend.android): a plain stand-in, no real ad
// service, no network. The banner is a solid coloured box with "AD nend". e() is the SDK's
// (obfuscated) load: the listener hears a(view) on the main looper; g() (resume) does nothing.
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NendAdView extends RelativeLayout {
	private final int spotId;
	private final String apiKey;
	private NendAdListener listener;

	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
		this.spotId = spotId;
		this.apiKey = apiKey;
		setBackgroundColor(Color.rgb(0, 160, 80));
		TextView label = new TextView(context);
		label.setText("AD nend");
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setListener(NendAdListener listener) {
		this.listener = listener;
	}

	public void e() {
		final NendAdView self = this;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.a(self);
			}
		});
	}

	public void g() {
	}
}
