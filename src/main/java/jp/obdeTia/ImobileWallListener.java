/*
 * Keeps the controller's wall-showing and pending cut-in flags in step with the wall's lifecycle;
 * ready, show and click events are only logged.
 */
package jp.obdeTia;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

/**
 * iMobileウォール広告の表示・クリック・閉じるイベントを処理するリスナー。
 * 閉じた後にバナー復元・広告アイコン表示・カットイン回数計上を行う。
 */
class ImobileWallListener extends ImobileSdkAdListener {
    final AdController manager;
    ImobileWallListener(AdController c) { manager = c; }
    @Override public void onAdReadyCompleted()  { DebugLog.log("IMOBAWALL Ready"); }
    @Override public void onAdShowCompleted()   { DebugLog.log("IMOBAWALL Show"); }
    @Override public void onAdCliclkCompleted() { DebugLog.log("IMOBAWALL Cliclk"); }
    @Override public void onAdCloseCompleted()  {
        DebugLog.log("IMOBAWALL CLOSE");
        manager.imobileWallShowing = false; manager.pendingWallCutin = false;
        manager.refreshAllBanners(); manager.showAdIcon();
        manager.countWallCutin();
    }
    @Override public void onFailed(FailNotificationReason reason) {
        System.out.println("IMOBAWALL FAIL! " + reason);
        // Failure clears the same flags and restores banners and the icon as a close does, but
        // does not count a wall cut-in.
        manager.imobileWallShowing = false; manager.pendingWallCutin = false;
        manager.refreshAllBanners(); manager.showAdIcon();
    }
}
