package jp.obdeTia;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
		final CloseAnimation closer;
	  HideAnimationListener(CloseAnimation closer) { this.closer = closer; }

  	/**
  	 * Notifies the start of the translation animation.
  	 */
  	public void onAnimationStart(android.view.animation.Animation animation) {
  	}
  	/**
  	 * Notifies the repetition of the translation animation.
  	 */
  	public void onAnimationRepeat(android.view.animation.Animation animation) {
  	}
  	/**
  	 * Notifies the end of the translation animation.
  	 */
  	public void onAnimationEnd(android.view.animation.Animation animation) {
  		// Preloads the next ad only after at least one banner display has been counted.
  		if( closer.touchListener.owner.viewCount > 0 ){
  			closer.touchListener.owner.loadIcon();
  		}
  	}
}
