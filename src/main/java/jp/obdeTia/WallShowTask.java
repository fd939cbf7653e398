/*
 * Marks a wall cut-in as pending, then shows the wall or interstitial that wallName selects
 * through the matching SDK.
 */
package jp.obdeTia;

import android.content.Intent;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.chartboost.sdk.Chartboost;

import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;

/** 指定された広告ネットワークのウォール広告を表示 */
class WallShowTask implements Runnable {
    final AdController manager;
    private final String wallName;
    WallShowTask(AdController c, String name) { manager = c; wallName = name; }
    @Override public void run() {
        manager.pendingWallCutin = true;
        // Names are compared exactly; an unknown name shows nothing but still leaves
        // pendingWallCutin set.
        if (wallName.equals("wallAMOAD")) {
            manager.host.activity.startActivity(new Intent(manager.host.activity, AMoAdSdkWallActivity.class));
        } else if (wallName.equals("wallADFURI")) {
            AdfurikunWallAd.showWallAd(manager.host.activity, null);
        } else if (wallName.equals("wallIMOBILE")) {
            manager.showImobileWall();
        } else if (wallName.equals("PRadmob") && manager.interstitialAd != null && manager.interstitialAd.isLoaded()) {
            manager.interstitialAd.show();
            manager.updateBannerLayouts();
        } else if (wallName.equals("wallCBOOST")) {
            Chartboost.showMoreApps("Home Screen");
        }
    }
}
