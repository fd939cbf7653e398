/*
 * Creates a thumbnail view for each ad network listed in the overlays, choosing the network by the
 * entry's key. It skips entries with weight 0 and networks whose configured id or key is empty.
 * initIconViews posts it to the UI thread, and it stores each view in the entry's thumbnailView;
 * pickAdIcon treats a non-null thumbnailView as the sign that an entry can be picked. The ready
 * flags and iconLoader on TitleUpperAd record which networks were built, and showAdIcon checks
 * them before starting a load.
 */
package jp.obdeTia;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.directtap.DirectTap;

import jp.co.imobile.sdkads.android.ImobileIconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

class IconLoadTask implements Runnable {
	final TitleUpperAd owner;
  IconLoadTask( TitleUpperAd owner ){
  	this.owner = owner;
  }

	/**
	 * Builds each network's view once per ready flag; entries with weight 0 are never set up.
	 */
	@Override public void run(){
		for( ImageEntry ie: owner.app.overlays ){
			// In debug mode the "IMOBILE" weight is raised so high that it dominates the weighted
			// pick in pickAdIcon.
			if( GameState.debugMode && ie.key.equals("IMOBILE") )
			{
				ie.weight = 999999;
			}
			if( ie.weight != 0 ){
				// A non-null iconLoader marks this network as built, so a later run creates no
				// second loader.
				if( ie.key.equals("AST") && owner.app.config.astKey.length() > 0 && owner.iconLoader == null )
				{
					owner.iconLoader = new IconLoader<Integer>(owner.app.config.astKey, owner.app.activity);
					owner.iconLoader.setRefreshInterval(20);
					IconCell iconCell = new IconCell(owner.app.activity, null);
					iconCell.addToIconLoader(owner.iconLoader);
					iconCell.setTitleColor(Color.alpha(0));
					iconCell.setLayoutParams(
							new LinearLayout.LayoutParams( (int)(72*owner.app.viewTransform.scale), (int)(72*owner.app.viewTransform.scale) ));
					ie.thumbnailView = iconCell;
				}

				if (ie.key.equals("DTAP") && owner.app.config.directTapAppId.length() > 0 && owner.directTapReady == false) {
					owner.directTapReady = true;
					ie.thumbnailView = new DirectTap.Icon(owner.app.activity).setIconSize(69).setLoadOnCreate(false)
					.setRefreshTimeInterval(20000L)
					.setReleaseOnDetached(false)
					.build();
				}

				if( ie.key.equals( "IMOBILE" ) && owner.app.config.imobileIconSpotId.length() > 0 ){
					owner.imobileReady = true;
					ie.thumbnailView = new FrameLayout(owner.app.activity);
					ImobileIconParams iconParams = new ImobileIconParams();
					iconParams.setIconNumber(1);
					iconParams.setIconSize(60);
					iconParams.setIconTitleFontColor("#FFAA00");
					iconParams.setIconTitleShadowEnable(true);
					ImobileSdkAd.showAd(owner.app.activity, owner.app.config.imobileIconSpotId, (FrameLayout)ie.thumbnailView, iconParams);
					if( owner.app.sdkVersion >= 11 ) {
						ie.thumbnailView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}
				}
				
				// The ready flag is set before building, so later runs skip this network.
				if (ie.key.equals("ADFURI") && owner.app.config.adfurikunAppKey.length() > 0 && !owner.adfuriReady) {
					owner.adfuriReady = true;
					AdfurikunLayout mAdView = new AdfurikunLayout( owner.app.activity );
					mAdView.setAdfurikunAppKey( owner.app.config.adfurikunAppKey );
					mAdView.setTransitionType( -2 );
					ie.thumbnailView = mAdView;
				}
			}
		}
	}
}
