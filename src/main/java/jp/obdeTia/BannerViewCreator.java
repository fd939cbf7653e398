/*
 * Runs on the UI thread to turn a decoded own banner into an AdIconView. It finds the spec by app
 * key and builds the view from the drawable or movie, with a store link made from the spec's
 * label. It then sizes the view to the slot in pixels, hands it to initLayout, and schedules
 * BannerTimerTask on the slot's shared timer. When no spec matches, it only sets needsLoad.
 */
package jp.obdeTia;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;


class BannerViewCreator implements Runnable {
    final AdBannerManager owner;
    private final String bannerName;
    private final Drawable bannerDrawable;
    private final Movie bannerMovie;

    BannerViewCreator(AdBannerManager manager, String name, Drawable drawable, Movie movie) {
        owner = manager;
        bannerName = name;
        bannerDrawable = drawable;
        bannerMovie = movie;
    }

    @Override
    public void run() {
        AdSpec bInfo = AdSpec.findByKey(owner.host.layers, bannerName);
        if (bInfo != null) {
            if (bannerDrawable != null) {
                // Animated slots copy the drawable on the GL thread through queueEvent and give
                // the view a null drawable.
                if (owner.isAnimated) {
                    owner.host.surfaceView.queueEvent(new BitmapCopyTask(this, bannerDrawable));
                }
                owner.adContentView = owner.bannerView = new AdIconView(owner.host.activity, owner.isAnimated ? null : bannerDrawable, owner.host.storeUrl + bInfo.label);
            } else {
                owner.adContentView = owner.bannerView = new AdIconView(owner.host.activity, bannerMovie, owner.host.storeUrl + bInfo.label);
                // The movie view gets the slot's pixel size, e.g. 320×50 at scale 1.5 gives
                // 480×75.
                owner.bannerView.setScale((int) (owner.getAdWidth() * owner.host.viewTransform.scale), (int) (owner.adType * owner.host.viewTransform.scale));
            }
            owner.bannerView.appKey = bannerName;
            owner.bannerView.iconKind = "banner" + owner.adType;
            owner.bannerView.host = owner.host;
            owner.bannerView.setMinimumWidth((int) (owner.getAdWidth() * owner.host.viewTransform.scale));
            owner.bannerView.setMinimumHeight((int) (owner.adType * owner.host.viewTransform.scale));
            // Only a slot that isn't visible changes the clickable state, setting it to false.
            if (!owner.visible) {
                owner.bannerView.setClickableState(owner.visible);
            }
            owner.initLayout(owner.bannerView, new LinearLayout.LayoutParams((int) (owner.getAdWidth() * owner.host.viewTransform.scale), (int) (owner.adType * owner.host.viewTransform.scale)));
            // Fires after 3 seconds in debug mode, otherwise after 10.
            owner.delayTimer.schedule(new BannerTimerTask(this, owner.bannerView), (GameState.debugMode ? 3 : 10) * 1000);
        } else {
            owner.needsLoad = true;
        }
    }
}
