/*
 * Runs on the UI thread to slide the title banner upward over 500 ms and then hide it. The owner's
 * closing flag makes repeated close taps start only one animation. HideAnimationListener takes
 * over when the slide ends.
 */
package jp.obdeTia;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

class CloseAnimation implements Runnable {
	final CloseTouchListener touchListener;
  private final View view;
  CloseAnimation(CloseTouchListener touchListener, View view) { this.touchListener = touchListener; this.view = view; }

	@Override public void run(){
		//多重処理させない
		if( touchListener.owner.closing == false ){
			touchListener.owner.closing = true;
			// The distance matches the offset that show() slides in from: -100 in landscape, -150
			// otherwise, times the scale.
			float ay = (touchListener.owner.app.isLandscape?-100:-150)*touchListener.owner.app.viewTransform.scale;
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0, ay);
			ta.setDuration( 500 );
			ta.setAnimationListener( new HideAnimationListener( this ) );
			// Climbs from the close text to its RelativeLayout and then to topLayout, which is the
			// view that gets animated and hidden.
			RelativeLayout parent = ((RelativeLayout)view.getParent());
			if( parent != null ){
				FrameLayout parentparent = ((FrameLayout)parent.getParent());

				if( parentparent != null ){
					parentparent.startAnimation( ta );
					parentparent.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
}
