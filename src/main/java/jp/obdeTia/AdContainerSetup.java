/*
 * Sizes outerLayout to the game view in pixels, moves it to the viewport origin, gives it a nearly
 * transparent white background (alpha 1 of 255) and adds it to the root layout; it runs on the UI
 * thread.
 */
package jp.obdeTia;

import android.graphics.Color;
import android.widget.FrameLayout;

class AdContainerSetup implements Runnable {
    final AdBannerManager owner;

    AdContainerSetup(AdBannerManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        owner.outerLayout.setLayoutParams(new FrameLayout.LayoutParams((int)(GameController.viewWidth * owner.host.viewTransform.scale), (int)(GameController.viewHeight * owner.host.viewTransform.scale)));
        owner.outerLayout.setX(owner.host.viewTransform.viewportX);
        owner.outerLayout.setY(owner.host.viewTransform.viewportY);
        owner.outerLayout.setBackgroundColor(Color.argb(1, 0xFF, 0xFF, 0xFF));
        owner.host.rootLayout.addView(owner.outerLayout);
    }
}
