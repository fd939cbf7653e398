/*
 * Gives every touch to GameController.recordTouch with zero offsets and returns true, so all later
 * events of the gesture keep arriving.
 */
package jp.obdeTia;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class GameSurfaceView extends GLSurfaceView {
	
	final GameController controller;

	GameSurfaceView(GameController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.controller.recordTouch(event, 0, 0);
		return true;
	}

}
