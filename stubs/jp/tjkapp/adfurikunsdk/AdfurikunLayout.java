// Stand-in for the adfurikun SDK's AdfurikunLayout (jp.tjkapp.adfurikunsdk): a plain stand-in,
// no real ad service, no network. It is a solid coloured box with "AD adfurikun"; nextAd steps
// the shown ad number, the rotate/pause calls only keep their state (no timer).
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdfurikunLayout extends FrameLayout {
	private final TextView label;
	private String appKey;
	private int transitionType;
	private boolean rotating = false;
	private boolean resumed = false;
	private int adNumber = 1;

	public AdfurikunLayout(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(250, 170, 0));
		label = new TextView(context);
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		showLabel();
	}

	private void showLabel() {
		label.setText("AD adfurikun " + adNumber);
	}

	public void setAdfurikunAppKey(String key) {
		appKey = key;
	}

	public void setTransitionType(int type) {
		transitionType = type;
	}

	public void startRotateAd() {
		rotating = true;
	}

	public void stopRotateAd() {
		rotating = false;
	}

	public void nextAd() {
		adNumber++;
		showLabel();
	}

	public void onResume() {
		resumed = true;
	}

	public void onPause() {
		resumed = false;
	}

	public void destroy() {
		rotating = false;
		resumed = false;
	}
}
