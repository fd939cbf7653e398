/*
 * Advances the banner's display cycle when its slide-in animation ends, unless hide() or a rebuild
 * has marked the layout in the meantime.
 */
package jp.obdeTia;

import android.view.animation.Animation;

class ViewCountListener implements Animation.AnimationListener {
	final TitleUpperAd owner;
  ViewCountListener( TitleUpperAd owner ){
  	this.owner = owner;
  }

	public void onAnimationEnd(Animation animation)
	{
		// Each completed showing lengthens the wait by one show, clamps it to maxCount and saves
		// it. For example, with cycle 3, countMax grows 3, 4, 5, 5.
		if (owner.needsRebuild != true) {
			// 初期化
			owner.showCount = 0;

			// サイクル決定
			owner.countMax++;
			owner.viewCount++;

			// 最大カウントを超えない
			if (owner.countMax > owner.maxCount) {
				// Clamped before the save, so the stored value stays within maxCount.
				owner.countMax = owner.maxCount;
			}
			owner.app.appHelper.putPrefInt("TitleUpperView", "countMax", owner.countMax);
		}
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
