/*
 * Turns any touch on the close text into a CloseAnimation posted to the UI thread, and consumes
 * the event.
 */
package jp.obdeTia;

import android.view.MotionEvent;
import android.view.View;

class CloseTouchListener implements View.OnTouchListener {
	final TitleUpperAd owner;
  CloseTouchListener(TitleUpperAd owner) { this.owner = owner; }

  @Override public boolean onTouch( View v, MotionEvent event ){
  	owner.app.activity.runOnUiThread( new CloseAnimation( this, v ) );
  	return true;
  }
}
