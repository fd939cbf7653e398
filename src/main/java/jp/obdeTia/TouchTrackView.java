/*
 * Reports every touch it receives as an analytics event, using the category, action and label it
 * was built with.
 */
package jp.obdeTia;

import android.view.MotionEvent;
import android.view.View;

class TouchTrackView extends View {
	
	private GameController host;

	private String category;

	private String action;

	private String label;
	
	public TouchTrackView(final GameController host, final String category, final String action, final String label) {
		super(host.activity);
		this.host = host;
		this.category = category;
		this.action = action;
		this.label = label;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		GameController.sendEventWithLabel(host.activity, "UA-00000000-0", category, action, label);
		DebugLog.log("touchView touch", category, action, label);
		// Returning false declines the gesture. So only its first event reaches this view, and the
		// touch goes on to the views underneath.
		return false;
	}
}
