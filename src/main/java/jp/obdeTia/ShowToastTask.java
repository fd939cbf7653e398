/*
 * Runnable that shows message as a top-centred toast and keeps it in helper.toast, so the next
 * toast can cancel it.
 */
package jp.obdeTia;

import android.view.Gravity;
import android.widget.Toast;

class ShowToastTask implements Runnable {
	final AppHelper helper;
	private final String message;
	private final int type;
	private final int xOff;
	private final int yOff;
	private final int rOff;

	ShowToastTask(AppHelper helper, String message, int type, int xOff, int yOff, int rOff) {
		this.helper = helper;
		this.message = message;
		this.type = type;
		this.xOff = xOff;
		this.yOff = yOff;
		this.rOff = rOff;
	}

	@Override
	public void run() {
		// A newer message replaces the one still on screen. type 0 is short, 1 long.
		if (helper.toast != null)
			helper.toast.cancel();
		helper.toast = Toast.makeText(helper.activity.activity, message, type);
		// rOff only adds to the vertical offset: yOff 40 and rOff 10 place the toast 50 pixels
		// down.
		helper.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, xOff, yOff + rOff);
		helper.toast.show();
	}
}
