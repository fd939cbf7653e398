/*
 * Chooses which ad network fills each banner, cut-in (interstitial), wall, icon and end-ad slot,
 * using a map of integer weights keyed by network name. initialize fills default weights by
 * language, starts every SDK whose config key is non-empty, then applyDefaults zeroes the weights
 * of networks with no key or too low an SDK level; loadConfig later overwrites weights from a
 * server string and runs the same zeroing again. pickAdName makes a weighted random pick within
 * one category, and counters for game, rank and wall events call showCutin every N events.
 * Activity lifecycle calls are forwarded to the SDKs and banners, and view work is posted to the
 * UI thread through Runnable classes. The flags stopped, adsenseStopped, adsBlocked, locked and
 * started decide what may show.
 */
package jp.obdeTia;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.chartboost.sdk.Chartboost;
import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;
import com.google.android.gms.ads.InterstitialAd;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;

import jp.obdeTia.http.ResponseTokenizer;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;

public class AdController {
   /**
    * Weights and settings by name; besides network keys it holds "used", "jishaAd", "review" and
    * the CUTin* frequencies. Missing keys read as 0 through getAdCount.
    */
   private HashMap<String, Integer> adCounts = new HashMap<String, Integer>();
   /**
    * When pendingEndAd is true, the next showEndAd clears it and returns true without showing
    * anything; reviewEnabled is false only when the "review" weight is -1.
    */
   private boolean pendingEndAd = false, reviewEnabled = true;
   private AdfurikunMovieReward movieReward;
   /**
    * Millis of the last back-triggered cut-in; set in initialize, so the first one waits a full
    * interval.
    */
   private long lastShowTime;
   /**
    * Event counters for countGameCutin, countWallCutin and countRankCutin; each goes back to 0
    * when it reaches its frequency.
    */
   private int gameCutinCount, wallCutinCount, rankCutinCount;

   /**
    * Each array is one category handed to pickAdName; the weight of each key lives in adCounts.
    */
   static final String[] adNetworkKeys = { "adMob", "nend", "iMobile", "adfuri" };
   static final String[] wallKeys = { "wallAMOAD", "wallADFURI", "wallIMOBILE", "wallCBOOST", "PRadmob" };
   static final String[] cutinKeys = { "cutADFURI", "cutADMOB", "cutIMOBILE", "cutDTAP", "cutCBOOST" };
   static final String[] iconKeys = { "iconAST", "iconIMOBILE", "iconDTAP", "iconADFURI" };
   static final String[] endKeys = { "endADFURI" };
   static final String[] banner250Keys = { "adfuri250", "nend250", "adGene250" };

   GameController host;
   GameState adConfig;
   InterstitialAd interstitialAd = null;
   TJPlacement tapjoyWall;
   public boolean tapjoyDisabled = false;
   public HashMap<Integer, AdBannerManager> banners = new HashMap<Integer, AdBannerManager>();
   /**
    * adsBlocked comes from the "Ads" file; stopped is set by onStop and setAdPaused; while locked
    * is true, setAdPaused does nothing.
    */
   boolean imobileWallShowing = false, adsEnabled = true, stopped = false, adsBlocked = false, locked = false;
   public boolean adsenseStopped = false;
   int jishaAd = 2, ownBannerCounter = 0;
   /**
    * Set before AdDataFetchTask is posted; while true, fetchAdData returns at once, so only one
    * fetch is queued.
    */
   boolean serverFetching = false;
   IconLoader<Integer> iconLoader = null;
   /**
    * Keys pack two values: key / 100 selects the icon network (3 holds a DirectTapIcon child, 4 an
    * AdfurikunLayout child) and key % 100 is the icon index, so 402 is index 2 of group 4.
    */
   HashMap<Integer, FrameLayout> iconLayouts = new HashMap<Integer, FrameLayout>();
   HashMap<Integer, ObjectAnimator> iconAnimators = new HashMap<Integer, ObjectAnimator>();
   int fetchRetriesLeft = 1;
   private boolean started = false, adIconDisabled = false;
   private AdSdkListener tapjoyListener;
   /**
    * When set, onResume runs countWallCutin once, unless the i-mobile wall is still showing.
    */
   boolean pendingWallCutin = false;
   HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();
   HashMap<String, Movie> movieCache = new HashMap<String, Movie>();
   int adState = 0;

   /**
    * Must run before any other method, since they all dereference host and adConfig.
    */
   public void initialize(GameController gr) {
      host = gr;
      adConfig = host.config;
      tapjoyListener = new AdSdkListener(host);

      DebugLog.log("AdController");

      // Only a stored value of exactly 1 blocks ads; a missing file (null) or any other value
      // leaves them on.
      Number ads = host.appHelper.readNumberFile("Ads");
      if (ads != null && ads.intValue() == 1)
         adsBlocked = true;

      lastShowTime = System.currentTimeMillis();

      // A "used" value of 1 lets isCutinAllowed pass until server data replaces it.
      adCounts.put("used", 1);
      adCounts.put("jishaAd", 2);

      // 広告数のデフォルト値をセット
      for (int i = 0; i < adNetworkKeys.length; i++)
         adCounts.put(adNetworkKeys[i], 0);
      for (int i = 0; i < wallKeys.length; i++)
         adCounts.put(wallKeys[i], 0);
      for (int i = 0; i < cutinKeys.length; i++)
         adCounts.put(cutinKeys[i], 0);
      for (int i = 0; i < iconKeys.length; i++)
         adCounts.put(iconKeys[i], 0);
      for (int i = 0; i < banner250Keys.length; i++)
         adCounts.put(banner250Keys[i], 0);

      // 各出稿先の具体的な設定
      if (adConfig.isLoaded)
         adCounts.put("adfuri", 50);
      else {
         // Reached only when the config is not loaded. Each locale gets one cut-in key with weight
         // 1, so pickAdName picks it every time: cutADFURI for Japanese, cutADMOB otherwise.
         if (GameController.isJapanese) {
            adCounts.put("adfuri", 50);
            adCounts.put("adfuri250", 50);
            adCounts.put("cutADFURI", 1);
            adCounts.put("endADFURI", 1);
            adCounts.put("wallADFURI", 10);
            adCounts.put("iconAST", 1);
            adCounts.put("PRadmob", 0);
         } else { // 非日本語
            adCounts.put("adMob", 50);
            adCounts.put("adfuri250", 50);
            adCounts.put("cutADMOB", 1);
            adCounts.put("endADFURI", 1);
            adCounts.put("iconDTAP", 1);
            adCounts.put("PRadmob", 1);
         }
         // キャットインのデフォルト
         adCounts.put("CUTinGAME", 5);
         // With CUTinGAME at 5, countGameCutin shows a cut-in on every fifth call; rank and wall
         // events show one on every third.
         adCounts.put("CUTinRANK", 3);
         adCounts.put("CUTinWALL", 3);

         AMoAdSdk.sendUUID(host.activity);

         // The "Home Screen" interstitial is cached right away so that showCutin's hasInterstitial
         // check can pass later.
         if (adConfig.chartboostAppId.length() > 0) { // cutCBOOST, wallCBOOST
            Chartboost.startWithAppId(host.activity, adConfig.chartboostAppId, adConfig.chartboostAppSignature);
            Chartboost.setDelegate(new ChartboostListener(this));
            Chartboost.setImpressionsUseActivities(true);
            Chartboost.setShouldRequestInterstitialsInFirstSession(true);
            Chartboost.setShouldDisplayLoadingViewForMoreApps(true);
            Chartboost.setShouldPrefetchVideoContent(true);
            Chartboost.onCreate(host.activity);
            Chartboost.cacheInterstitial("Home Screen");
         }
         if (adConfig.adfurikunIntersKey.length() > 0) {
            // The two registrations differ only in the last label; cut-ins later check index 0,
            // and showEndAd loads and shows index 1, the one with the end-app label.
            AdfurikunIntersAd.addIntersAdSetting(
                  host.activity, adConfig.adfurikunIntersKey, GameController.isJapanese ? "オススメアプリ" : "HOT APP", 1, 0,
                  GameController.isJapanese ? "チェックする" : "Check it", "");
            AdfurikunIntersAd.addIntersAdSetting(host.activity, adConfig.adfurikunIntersKey,
                  GameController.isJapanese ? "オススメアプリ" : "HOT APP", 1, 0,
                  GameController.isJapanese ? "チェックする" : "Check it",
                  GameController.isJapanese ? "アプリ終了" : "END the App");
         }
         if (adConfig.adfurikunWallKey.length() > 0)
            AdfurikunWallAd.initializeWallAdSetting(host.activity, adConfig.adfurikunWallKey);

         if (adConfig.adfurikunMovieKey.length() > 0) {
            movieReward = new AdfurikunMovieReward(adConfig.adfurikunMovieKey, host.activity);
            movieReward.setAdfurikunMovieRewardListener(new MovieRewardListener(this));
         }

         if (adConfig.imobileBannerSpotId.length() > 0) {
            ImobileSdkAd.registerSpotInline(host.activity, adConfig.imobilePublisherId, adConfig.imobileMediaId,  adConfig.imobileBannerSpotId);
         }

         if (adConfig.imobileIconSpotId.length() > 0) {
            ImobileSdkAd.registerSpotInline(host.activity, adConfig.imobilePublisherId, adConfig.imobileMediaId,  adConfig.imobileIconSpotId);
         }
         // Full-screen spots are registered and started here so they can load before showCutin or
         // showImobileWall shows them.
         if (adConfig.imobileWallSpotId.length() > 0) {
            System.out.println("local.IMOBILE_WALL_ID" + adConfig.imobileWallSpotId);
            ImobileSdkAd.registerSpotFullScreen(host.activity, adConfig.imobilePublisherId, adConfig.imobileMediaId, adConfig.imobileWallSpotId);
            ImobileSdkAd.start(adConfig.imobileWallSpotId);
         }

         if (adConfig.imobileCutinSpotId.length() > 0) {
            ImobileSdkAd.registerSpotFullScreen(host.activity, adConfig.imobilePublisherId, adConfig.imobileMediaId, adConfig.imobileCutinSpotId);
            ImobileSdkAd.start(adConfig.imobileCutinSpotId);
         }

         if (adConfig.directTapAppId.length() > 0) {
            // Passes 2 when the host is portrait and 3 otherwise; test mode follows debugMode.
            new DirectTap.Starter(host.activity, adConfig.directTapAppId)
                  .setFullScreenOrientation(host.isPortrait ? 2 : 3)
                  .setTestMode(GameState.debugMode).start();
         }

         if (adConfig.tapjoySdkKey.length() > 0) { //wallTAPJOY
            // Runs before connect because it may set tapjoyDisabled, which skips connect; the user
            // id and app data version are set either way.
            checkTapjoyAnr();
            if (!tapjoyDisabled) {
               Tapjoy.connect(host.activity, adConfig.tapjoySdkKey, null, tapjoyListener);
               Tapjoy.setDebugEnabled(GameState.debugMode);
            }
            Tapjoy.setUserID(gr.selectedItemId);
            Tapjoy.setAppDataVersion(host.versionName);
         }
      }

      updateBannerLayouts();

      // Runs last so that its zeroing overrides the language defaults set above.
      applyDefaults();
   }

   /**
    * Zeroes the weight of each network that cannot run: no key in the config, or sdkVersion below
    * 9 or 10. Because loadConfig calls it too, these rules also override server values; for
    * example, with sdkVersion 9 adMob keeps its weight while adfuri drops to 0.
    */
   private void applyDefaults() {
      // A server-sent "_wallADFURI" replaces wallADFURI before the SDK-level check, so on an old
      // SDK it still ends at 0.
      if (adCounts.containsKey("_wallADFURI"))
         adCounts.put("wallADFURI", adCounts.get("_wallADFURI"));

      if (host.sdkVersion < 9) {
         adCounts.put("adMob", 0);
         adCounts.put("cutADMOB", 0);
         adCounts.put("wallAMOAD", 0);
      }
      if (host.sdkVersion < 10) {
         adCounts.put("cutADFURI", 0);
         adCounts.put("endADFURI", 0);
         adCounts.put("wallADFURI", 0);
         adCounts.put("adfuri", 0);
         adCounts.put("iMobile", 0);
         adCounts.put("wallIMOBILE", 0);
      }

      if (adConfig.nendApiKey.length() == 0)
         adCounts.put("nend", 0);
      if (adConfig.nendApiKey250.length() == 0)
         adCounts.put("nend250", 0);

      if (adConfig.imobileBannerSpotId.length() == 0)
         adCounts.put("iMobile", 0);

      if (adConfig.imobileWallSpotId.length() == 0)
         adCounts.put("wallIMOBILE", 0);

      if (adConfig.imobileCutinSpotId.length() == 0)
         adCounts.put("cutIMOBILE", 0);
      if (adConfig.astKey.length() == 0)
         adCounts.put("iconAST", 0);

      // A loaded config uses the single adfurikunAppKey; otherwise only slot 0 of the per-slot key
      // arrays decides.
      if (adConfig.isLoaded) {
         if (adConfig.adfurikunAppKey.length() == 0)
            adCounts.put("adfuri", 0);
      } else {
         if (adConfig.adfurikunBannerKeys[0].length() == 0)
            adCounts.put("adfuri", 0);
         if (adConfig.adfurikunIntersKey.length() == 0) {
            adCounts.put("cutADFURI", 0);
            adCounts.put("endADFURI", 0);
         }
         if (adConfig.adfurikunWallKey.length() == 0)
            adCounts.put("wallADFURI", 0);
         if (adConfig.adfurikunKeys250[0].length() == 0)
            adCounts.put("adfuri250", 0);
      }

      if (adConfig.directTapAppId.length() == 0) {
         adCounts.put("cutDTAP", 0);
         adCounts.put("iconDTAP", 0);
      }
      if (adConfig.chartboostAppId.length() == 0) {
         adCounts.put("cutCBOOST", 0);
         adCounts.put("wallCBOOST", 0);
      }
   }

   /**
    * Only layouts with an index below 10 are touched. DirectTap icons are released and removed
    * from their frame; Adfurikun icons are advanced and stop rotating but stay in the frame. Each
    * frame is then detached from its parent, while iconLayouts keeps it for later reuse.
    */
   private void deleteAdIcons() {
      DebugLog.log("_deleteAdIcon");
      hideAdIcon();
      for (Integer key : iconLayouts.keySet()) {
         int defId = key % 100;
         if (defId < 10) {
            FrameLayout fr = iconLayouts.get(key);
            if (fr.getChildAt(0) != null) {
               if (key / 100 == 3) {
                  ((DirectTapIcon) fr.getChildAt(0)).release();
                  fr.removeAllViews();
               } else if (key / 100 == 4) {
                  AdfurikunLayout adLayout = (AdfurikunLayout) fr.getChildAt(0);
                  adLayout.nextAd();
                  adLayout.stopRotateAd(); // アニメーションを止める
               }
            }
            FrameLayout fp = (FrameLayout) fr.getParent();
            if (fp != null)
               fp.removeView(fr);
         }
      }
   }

   /**
    * Only group-4 (Adfurikun) icons need resume and pause calls; other groups are skipped.
    */
   private void resumeIconAds() {
      for (Integer key : iconLayouts.keySet()) {
         FrameLayout fr = iconLayouts.get(key);
         if (fr.getChildAt(0) != null && key / 100 == 4) {
            ((AdfurikunLayout) fr.getChildAt(0)).onResume();
         }
      }
   }

   private void pauseIconAds() {
      for (Integer key : iconLayouts.keySet()) {
         FrameLayout fr = iconLayouts.get(key);
         if (fr.getChildAt(0) != null && key / 100 == 4) {
            ((AdfurikunLayout) fr.getChildAt(0)).onPause();
         }
      }
   }

   /**
    * A "used" weight of 0 from the server turns off cut-ins and, through canShowIcon, icons as
    * well.
    */
   private boolean isCutinAllowed() {
      return !adsBlocked && !adsenseStopped && !stopped && getAdCount("used") != 0;
   }

   /**
    * Copies the whole file through a channel transfer. Both channels are closed in finally, so a
    * failure to open the source leaves source null and close() throws a NullPointerException.
    */
   private void copyFile(String srcPath, String destPath) throws IOException {
      FileChannel dest = null;
      DebugLog.log("srcPath", srcPath, destPath);
      FileChannel source = null;
      try {
         source = new FileInputStream(srcPath).getChannel();
         dest = new FileOutputStream(destPath).getChannel();
         source.transferTo(0, source.size(), dest);
         DebugLog.log("aaaaaaa OK", source.size(), dest.size());
      } finally {
         source.close();
         dest.close();
      }
   }

   // 別クラスの Runnable から moveIcons を呼ぶため
   static void callMoveIcons(AdController controller, float[][] moves, int adCount, int defId) {
      controller.moveIcons(moves, adCount, defId);
   }

   /**
    * Copies the system ANR trace file into the app's files directory, then reads lines that
    * contain "at " plus the current year and stops at the first line checkTapjoyTime flags. Any
    * exception, including a failed copy, is printed and leaves tapjoyDisabled unchanged.
    */
   private void checkTapjoyAnr() {
      try {
         String filePath = host.activity.getApplicationContext().getFilesDir() + "traces.txt";
         int year = BaseScene.currentYear();
         int month = BaseScene.currentMonth();
         int day = BaseScene.currentDay();

         copyFile("/data/anr/traces.txt", filePath);

         File f = new File(filePath);
         BufferedReader br = new BufferedReader(new FileReader(f));

         String line = br.readLine();

         while (line != null) {
            if (line.indexOf("at " + year) >= 0) {
               System.out.println("checkTapJoyANR " + line);

               if (checkTapjoyTime(line, year, month, day))
                  break;
            }
            line = br.readLine();
         }
         br.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The cutoff is seven days before today, and a day that underflows borrows 30 days from the
    * previous month: on day 3 of month 1 the cutoff becomes day 26 of month 12 of the previous
    * year. A line too short for the substrings throws, the exception is caught, and the method
    * returns false.
    */
   private boolean checkTapjoyTime(String line, int year, int month, int day) {
      try {
         int start = line.indexOf("" + year);
         day = day - 7;
         if (day < 1) {
            day += 30;
            month -= 1;
            if (month < 1) {
               month += 12;
               year -= 1;
            }

         }
         // Expects yyyy?mm?dd starting at the year: month at offset 5, day at offset 8. Unparsable
         // parts become 0 through parseIntOrZero.
         String res = line.substring(start, start + 4);
         String mon = line.substring(start + 5, start + 5 + 2);
         String dat = line.substring(start + 5 + 3, start + 5 + 3 + 2);

         DebugLog.log("res", res, mon, dat);
         // The trace's date is compared with the cutoff as one date (yyyymmdd): a line is flagged
         // if it is later than the cutoff.
         if (year * 10000 + month * 100 + day < BaseScene.parseIntOrZero(res) * 10000
               + BaseScene.parseIntOrZero(mon) * 100 + BaseScene.parseIntOrZero(dat)) {
            DebugLog.log("tapjoy NG");
            tapjoyDisabled = true;
            return true;
         }
      } catch (Exception e) {
      }
      return false;
   }

   /**
    * Unknown keys count as 0, which every category check treats as disabled.
    */
   int getAdCount(String key) {
      if (adCounts.containsKey(key))
         return adCounts.get(key);
      return 0;
   }

   /**
    * A frequency of 0 turns counting off; with 3, the cut-in fires on the 3rd and 6th calls, and
    * the counter resets after showCutin.
    */
   final void countWallCutin() {
      int wallCutinFreq = getAdCount("CUTinWALL");
      if (wallCutinFreq != 0) {
         wallCutinCount += 1;
         if (wallCutinCount >= wallCutinFreq) {
            showCutin();
            wallCutinCount = 0;
         }
      }
   }

   /**
    * With a loaded config the banners restart directly; otherwise one AdDataFetchTask is posted,
    * guarded by serverFetching.
    */
   final void fetchAdData() {
      DebugLog.log("サーバからアドデータ取得する？", started, adsBlocked, serverFetching);

      if (adsBlocked || serverFetching)
         return;
      if (adConfig.isLoaded) {
         for (AdBannerManager banner : banners.values())
            banner.startAdsense();
      } else {
         serverFetching = true;
         host.activity.runOnUiThread(new AdDataFetchTask(this));
      }
   }

   /**
    * The result of the spend arrives in SpendCurrencyListener.
    */
   public void spendTapjoyCurrency(int amount) {
      Tapjoy.spendCurrency(amount, new SpendCurrencyListener(this));
   }

   final void updateBannerLayouts() {
      host.activity.runOnUiThread(new LoadInterstitialAdTask(this));
   }

   /**
    * Ads resume when the controller was stopped or banner 0 has no content yet; then a
    * back-triggered cut-in may show.
    */
   void onStart() {
      DebugLog.log("onStart setAdPause", stopped, isBannerLoaded());

      if (stopped || !isBannerLoaded())
         setAdPaused(false);

      showCutinOnBack();
      if (movieReward != null)
         movieReward.onStart();
      if (host.sdkVersion >= 9 && adConfig.chartboostAppId.length() > 0)
         Chartboost.onStart(host.activity);
      Tapjoy.startSession();
   }

   /**
    * Setting stopped blocks cut-ins, icons and interstitials until setAdPaused(false) or
    * restartAds clears it.
    */
   void onStop() {
      stopped = true;
      for (AdBannerManager banner : banners.values())
         banner.onStop();

      if (movieReward != null)
         movieReward.onStop();

      if (host.sdkVersion >= 9 && adConfig.chartboostAppId.length() > 0)
         Chartboost.onStop(host.activity);

      Tapjoy.endSession();
   }

   void onPause() {

      if (iconLoader != null) {
         iconLoader.stopLoading();
      }
      if (host.sdkVersion >= 10)
         ImobileSdkAd.stopAll();

      if (movieReward != null) {
         movieReward.onPause();
      }

      pauseIconAds();

      if (host.sdkVersion >= 9 && adConfig.chartboostAppId.length() > 0)
         Chartboost.onPause(host.activity);
   }

   void onResume() {
      DebugLog.log("onResume");
      if (iconLoader != null) {
         iconLoader.startLoading();
      }
      if (host.sdkVersion >= 10)
         ImobileSdkAd.startAll();

      if (movieReward != null) {
         movieReward.onResume();
      }

      // A wall cut-in deferred while the app was away is counted now, but not while the i-mobile
      // wall is up.
      if (pendingWallCutin && !imobileWallShowing) {
         pendingWallCutin = false;
         countWallCutin();
      }

      resumeIconAds();

      if (host.sdkVersion >= 9 && adConfig.chartboostAppId.length() > 0) {
         Chartboost.onResume(host.activity);
      }
   }

   /**
    * movieReward is nulled, so isMovieReady and playMovie do nothing afterwards; banners are
    * destroyed before the map is cleared.
    */
   void onDestroy() {
      if (host.sdkVersion >= 10) {
         AdfurikunWallAd.adfurikunWallAdFinalizeAll();
         AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
      }
      if (host.sdkVersion >= 10)
         ImobileSdkAd.activityDestory();

      if (movieReward != null) {
         movieReward.onDestroy();
         movieReward = null;
      }
      for (AdBannerManager banner : banners.values())
         banner.destroy();
      banners.clear();
      if (host.sdkVersion >= 9 && adConfig.chartboostAppId.length() > 0)
         Chartboost.onDestroy(host.activity);
   }

   /**
    * Same as slideIconsFrom with zero start offsets, starting at index 0.
    */
   public int slideIcons(float[][] moves, int adCount) {
      float[][] dummy = new float[adCount][2];
      for (int i = 0; i < adCount; i++) {
         dummy[i][0] = 0;
         dummy[i][1] = 0;
      }
      return slideIconsFrom(moves, dummy, adCount, 0);
   }

   /**
    * Returns adCount once the slide is posted, or 0 when icons may not show. If the post throws
    * IllegalArgumentException, the return is still adCount.
    */
   public int slideIconsFrom(float[][] moves, float[][] startOffsets, int adCount,
                             int defId) {
      int ret = adCount;
      try {
         if (!canShowIcon()) {
            ret = 0;
         } else {
            host.activity.runOnUiThread(new SlideIconsRunnable(this, moves, adCount, defId, startOffsets));
         }
      } catch (java.lang.IllegalArgumentException ex) {

      }
      return ret;
   }

   /**
    * An adCount of 0 removes the icons instead. Otherwise each attached layout whose index lies in
    * [defId, defId + adCount) moves by moves[index - defId], scaled by viewTransform.scale, over
    * 600 ms; with defId 2 and adCount 3, key 403 uses moves[1].
    */
   private void moveIcons(final float[][] moves, int adCount, int defId) {
      if (adCount == 0)
         deleteAdIcons();
      else {
         for (Integer defKey : iconLayouts.keySet()) {
            DebugLog.log("isasasasaa", defKey, adCount, defId);
            if (defKey % 100 >= defId && defKey % 100 < adCount + defId) {
               final FrameLayout fr = iconLayouts.get(defKey);
               if (fr.getParent() != null) {
                  final float mx = moves[defKey % 100 - defId][0] * host.viewTransform.scale;
                  final float my = moves[defKey % 100 - defId][1] * host.viewTransform.scale;
                  final float x = fr.getX();
                  final float y = fr.getY();
                  PropertyValuesHolder propHolder1 = PropertyValuesHolder.ofFloat("translationX", fr.getX(), x + mx);
                  PropertyValuesHolder propHolder2 = PropertyValuesHolder.ofFloat("translationY", fr.getY(), y + my);
                  ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(fr, propHolder1, propHolder2).setDuration(600);
                  // Storing by key replaces any earlier animator for the same icon.
                  iconAnimators.put(defKey, animator1);
                  animator1.addListener(new IconAnimationListener(this, fr, defKey));
                  animator1.start();
               }
            }
         }
      }
   }

   public void moveBanner(int adKey, float x, float y) {
      setBannerPosition(adKey, x, y);
   }

   /**
    * Uses the config's default alignment and always attaches; adNo is passed as the size number.
    */
   public void addBannerWithAdNo(int defKey, int adNo) {
      addBanner(defKey, adConfig.bannerX, adConfig.bannerY,
            adNo, true);
   }

   /**
    * A second call with the same idKey is ignored. The banner is created and started even when
    * sizeNo is not 50 or 250; the dialog only reports the bad size.
    */
   public void addBanner(int idKey, int alignX, int alignY, int sizeNo,
         boolean attached) {
      DebugLog.log("addBanner", idKey);
      System.out.println("addBanner"+ idKey);
      if (!banners.containsKey(idKey)) {
         AdBannerManager banner = new AdBannerManager(host, alignX, alignY, false, sizeNo, attached,
               idKey);
         banners.put(idKey, banner);
         banner.startAdsense();

         if (sizeNo != 50 && sizeNo != 250)
            host.appHelper.showMessageDialog("addBanner仕様変更", "sizeTypeが不正です\naddBannerの引数\n ID,sizeType(50or250),adNo(250の場合のみ)");
      }
   }

   /**
    * When content is not ready, it is requested, so a later call can show it.
    */
   public void showTapjoyWall() {
      if (!tapjoyDisabled && tapjoyWall != null) {
         if (tapjoyWall.isContentAvailable() && tapjoyWall.isContentReady()) {
            DebugLog.log("OK");
            host.activity.runOnUiThread(new ContentShowTask(this));
         } else {
            DebugLog.log("NO tapJoyWall");
            tapjoyWall.requestContent();
         }
      }
   }

   public void setBannerScale(int adNo, float scale) {
      AdBannerManager banner = banners.get(adNo);
      if (banner != null)
         banner.setScale(scale);
   }

   public void setBannerY(int adNo, float y) {
      AdBannerManager banner = banners.get(adNo);
      if (banner != null)
         banner.setAnchorY(y);
   }

   public void setBannerPosition(int adNo, float x, float y) {
      AdBannerManager banner = banners.get(adNo);
      if (banner != null)
         banner.setAnchor(x, y);
   }

   public void setBannerVerticalAlign(int adNo, int align) {
      AdBannerManager banner = banners.get(adNo);
      if (banner != null)
         banner.setVerticalAlign(align);
   }

   public void setBannerPaused(int adNo) {
      AdBannerManager banner = banners.get(adNo);
      if (banner != null)
         banner.isAnimated = true;
   }

   /**
    * The pause or refresh call still runs when no banner exists; both then do nothing.
    */
   public void setBannerDisabled(int adNo, boolean disabled) {
      AdBannerManager banner = banners.get(adNo);
      if (banner != null)
         banner.disabled = disabled;
      if (disabled)
         setBannerPaused(adNo);
      else
         refreshBanner(adNo);
   }

   public void refreshBanner(int adNo) {
      AdBannerManager banner = banners.get(adNo);
      if (banner != null)
         banner.startAdsense();
   }

   public void refreshAllBanners() {
      for (AdBannerManager banner : banners.values())
         banner.startAdsense();
   }

   public void resumeBannerRotation(int adNo) {
      AdBannerManager banner = banners.get(adNo);
      if (banner != null)
         banner.resumeRotation();
   }

   /**
    * The banner is destroyed before it is removed from the map.
    */
   public void deleteBanner(int adNo) {
      System.out.println("destroyBanner"+adNo);
      DebugLog.log("deleteBanner", adNo);
      AdBannerManager banner = banners.get(adNo);

      if (banner != null) {
         banner.destroy();
         banners.remove(adNo);
      }
   }

   /**
    * One candidate list is shared across the loop: the first pickAdName fills it with cut-in keys
    * of positive weight, and each pick removes its key. cutADFURI is accepted only if interstitial
    * 0 has loaded, and cutCBOOST only if Chartboost holds a cached interstitial (otherwise caching
    * is requested again). When the last candidate is rejected, the loop ends with that name still
    * in ad and it is shown anyway; when a pick returns null, one fresh pick is made without those
    * checks.
    */
   public boolean showCutin() {
      if (host.config.isLoaded)
         return false;
      if (!isCutinAllowed())
         return false;
      String ad = null;
      ArrayList<String> cutinList = new ArrayList<String>();
      do {
         ad = pickAdName(cutinKeys, cutinList);
         System.out.println("showCutinAd1  " + ad + "  " + cutinList.size());
         if (ad == null)
            break;
         if (!ad.equals("cutADFURI")
               || AdfurikunIntersAd.isLoadFinished(0)) {
            if (!ad.equals("cutCBOOST") || Chartboost.hasInterstitial("Home Screen"))
               break;
            Chartboost.cacheInterstitial("Home Screen");
         }

      } while (cutinList.size() > 0);// ループするのでadNameがnullになる可能性もある

      System.out.println("showCutinAd2  " + ad);

      if (ad == null)
         ad = pickAdName(cutinKeys, new ArrayList<String>());
      System.out.println("showCutinAd3  " + ad);

      if (ad == null)
         return false;

      // i-mobile spots are restarted before showing, since onPause may have stopped them.
      if (ad.equals("cutIMOBILE") && host.sdkVersion >= 10)
         ImobileSdkAd.startAll();
      host.activity.runOnUiThread(new InterstitialAdRunnable(this, ad));
      return true;
   }

   /**
    * The counter resets before showCutin, so a refused cut-in still waits a full cycle; the return
    * value tells whether one was posted.
    */
   public boolean countGameCutin() {
      boolean shown = false;
      int cutInFreq = getAdCount("CUTinGAME");
      System.out.println("countCutinGame " + gameCutinCount + " " + cutInFreq);
      if (cutInFreq != 0) {
         gameCutinCount += 1;
         if (gameCutinCount >= cutInFreq) {
            gameCutinCount = 0;
            shown = showCutin();
         }
      }
      return shown;
   }

   public void countRankCutin() {
      int rankCutinFreq = getAdCount("CUTinRANK");
      if (rankCutinFreq != 0) {
         rankCutinCount += 1;
         if (rankCutinCount >= rankCutinFreq) {
            showCutin();
            rankCutinCount = 0;
         }
      }
   }

   /**
    * An adCount of 0 makes moveIcons delete the icons.
    */
   public void resetIcons() {
      slideIconsDefault(null, 0, 0);
   }

   /**
    * True only when cut-ins are allowed, icons are not disabled, and at least one icon key has a
    * non-zero weight.
    */
   public boolean canShowIcon() {
      if (host.config.isLoaded)
         return false;
      if (!isCutinAllowed() || adIconDisabled) {
         return false;
      }
      for (int i = 0; i < iconKeys.length; i++)
         if (getAdCount(iconKeys[i]) != 0)
            return true;
      return false;
   }

   public void showAdIcon() {
      if (!canShowIcon())
         return;
      DebugLog.log("showAdIcon");
      host.activity.runOnUiThread(new ShowAdIconRunnable(this));
   }

   public void hideAdIcon() {
      DebugLog.log("hideAdIcon");
      host.activity.runOnUiThread(new HideAdIconRunnable(this));
   }

   public boolean isMovieReady() {
      return movieReward != null && movieReward.isPrepared();
   }

   public void playMovie() {
      if (movieReward != null && movieReward.isPrepared())
         movieReward.play();
   }

   /**
    * Hides icons and stops banners before the wall shows; imobileWallShowing holds back the
    * pending wall cut-in in onResume.
    */
   void showImobileWall() {
      DebugLog.log("showImobileWall");
      hideAdIcon();

      for (AdBannerManager banner : banners.values())
         banner.onStop();

      imobileWallShowing = true;
      ImobileSdkAd.setImobileSdkAdListener(adConfig.imobileWallSpotId, new ImobileWallListener(this));
      ImobileSdkAd.showAd(host.activity, adConfig.imobileWallSpotId);
   }

   /**
    * The hidden flags are set on the calling thread; the view work runs on the UI thread.
    */
   public void hideAllBanner() {
      DebugLog.log("hideAllBanner");
      for (AdBannerManager banner : banners.values())
         banner.hidden = true;
      host.activity.runOnUiThread(new HideAllBannerRunnable(this));
   }

   /**
    * Skipped entirely when appHelper reports a current item.
    */
   public void showAllBanner() {
      DebugLog.log("showAllBanner");
      if (!host.appHelper.hasCurrentItem())
         host.activity.runOnUiThread(new ShowAllBannerRunnable(this));
   }

   /**
    * The input alternates keys and values separated by "~". Parsing stops at the first value that
    * is not an integer, and earlier pairs stay: "used~1~cutADMOB~3~x~y" stores used and cutADMOB,
    * then stops at "y". A trailing key with no value also ends the loop, because parseInt(null)
    * throws NumberFormatException.
    */
   void loadConfig(String adString) {
      ResponseTokenizer cr = new ResponseTokenizer(adString);
      for (String _key = cr.next("~"); _key != null; _key = cr.next("~")) {
         try {
            adCounts.put(_key, Integer.parseInt(cr.next("~")));
         } catch (NumberFormatException ex) {
            break;
         }
      }

      // Only "used" values 1, 2 or 3 enable interstitials through canShowInterstitial.
      adsEnabled = true;
      if (getAdCount("used") != 1 && getAdCount("used") != 2 && getAdCount("used") != 3)
         adsEnabled = false;
      // Reapplies the zeroing so that server weights cannot turn on networks without keys or SDK
      // support.
      applyDefaults();
      jishaAd = getAdCount("jishaAd");
      reviewEnabled = getAdCount("review") != -1;
      // In debug mode these huge weights make pickAdName almost always choose Chartboost and
      // adfuri250.
      if (GameState.debugMode) {
         adCounts.put("wallCBOOST", 9999999);
         adCounts.put("adfuri250", 9999);
         adCounts.put("cutCBOOST", 9999999);
      }
   }

   /**
    * Does nothing when ads are blocked or "used" is 0; otherwise it clears both stop flags before
    * restarting banners and icons.
    */
   public void restartAds() {
      if (adsBlocked || getAdCount("used") == 0)
         return;
      adsenseStopped = stopped = false;
      for (AdBannerManager banner : banners.values())
         banner.startAdsense();
      showAdIcon();
   }

   public void stopAdsense(boolean stop) {
      setAdsenseStopped(stop);
   }

   /**
    * Only banner 0 is checked, and it counts as loaded once its content view exists.
    */
   public boolean isBannerLoaded() {
      return banners.get(0) != null && banners.get(0).adContentView != null;
   }

   public void refreshOnUiThread() {
      host.activity.runOnUiThread(new RefreshBannersRunnable(this));
   }

   public void setAdsenseStopped(boolean stopped) {
      DebugLog.log("stopAdsense", stopped);
      this.adsenseStopped = stopped;
      setAdPaused(stopped);
   }

   public void setAdIconDisabled(boolean disabled) {
      adIconDisabled = disabled;
   }

   /**
    * Ignored while locked. Pausing hides every banner and icon. Resuming acts only after startAds
    * and when AdSense is not stopped; then in about nine of ten calls banners restart, and
    * otherwise fresh ad data is fetched.
    */
   public void setAdPaused(boolean level) {
      DebugLog.log("setAdPause", level, started, locked);
      if (locked)
         return;
      stopped = level;
      if (stopped) {
         for (Integer key : banners.keySet())
            setBannerHidden(key, true);
         hideAdIcon();
      } else {
         if (!adsenseStopped && started) {
            showAdIcon();
            if (host.appHelper.randomBelow(10) != 0)
               for (AdBannerManager banner : banners.values())
                  banner.scheduleRestart(1);
            else
               fetchAdData();
         }
      }
   }

   /**
    * setAdPaused(false) runs while started is still false, so it skips icons and banner restarts;
    * fetchAdData then loads the ad data.
    */
   public void startAds() {
      setAdPaused(false);
      started = true;
      fetchAdData();
   }

   /**
    * The interval is CUTinBACK * 60 * 60 milliseconds; with CUTinBACK 5, that is 18000 ms.
    * lastShowTime is updated before showCutin, whether or not a cut-in appears.
    */
   public boolean showCutinOnBack() {
      if (host.appHelper.hasCurrentItem())
         return false;
      int cutinFreq = getAdCount("CUTinBACK");
      if (cutinFreq != 0) {
         if (System.currentTimeMillis() - lastShowTime >= cutinFreq * 60 * 60) {
            DebugLog.log("showCutinAdinBack");
            lastShowTime = System.currentTimeMillis();
            return showCutin();
         }
      }
      return false;
   }

   /**
    * Unlike isCutinAllowed, this check uses adsEnabled, which is derived from "used".
    */
   public boolean canShowInterstitial() {
      return !adsBlocked && adsEnabled && !stopped && !adsenseStopped;
   }

   /**
    * The flag is set at once; the view change runs on the UI thread.
    */
   public void setBannerHidden(int defId, boolean hidden) {
      AdBannerManager lt = banners.get(defId);
      if (lt != null) {
         DebugLog.log("setBannerHidden", hidden);
         lt.hidden = hidden;
         host.activity.runOnUiThread(new SetBannerHiddenRunnable(this, lt));
      }
   }

   /**
    * The mode value is stored directly as the banner's rotationIndex.
    */
   public void setBannerMode(int idKey, int mode) {
      AdBannerManager banner = banners.get(idKey);
      if (banner != null)
         banner.rotationIndex = mode;
   }

   public void setBannerStateOnUi(int idKey, boolean state) {
      host.activity.runOnUiThread(new SetBannerVisibilityRunnable(this, idKey, state));
   }

   public void getTapjoyBalance() {
      Tapjoy.getCurrencyBalance(new CurrencyBalanceListener(this));
   }

   public void stopBanner(int idKey) {
      AdBannerManager banner = banners.get(idKey);
      if (banner != null)
         banner.onStop();
   }

   public void slideIconsDefault(float[][] moves, int adCount, int startId) {
      host.activity.runOnUiThread(new MoveIconsRunnable(this, moves, adCount, startId));
   }

   /**
    * Returns true only when something counts as shown: a pending end ad is consumed, or Adfurikun
    * interstitial 1 has loaded and is shown. A selected config returns false before picking; a
    * loaded config returns false after picking.
    */
   public boolean showEndAd() {
      if (adConfig.isSelected)
         return false;

      if (pendingEndAd) {
         pendingEndAd = false;
         return true;
      }
      ArrayList<String> endList = new ArrayList<String>();
      String ad = pickAdName(endKeys, endList);
      if (ad == null) {
         return false;
      }
      if (adConfig.isLoaded)
         return false;
      if (ad.equals("endADFURI")) {
         if (AdfurikunIntersAd.isLoadFinished(1)) {
            AdfurikunIntersAd.showIntersAd(host.activity, 1, tapjoyListener);
            return true;
         }
      }
      return false;
   }

   /**
    * True when any wall key has a non-zero weight, unless the config is loaded.
    */
   public boolean hasWallAd() {
      if (host.config.isLoaded)
         return false;

      for (int i = 0; i < wallKeys.length; i++) {
         if (getAdCount(wallKeys[i]) != 0)
            return true;
      }
      return false;
   }

   /**
    * Walks the candidates and picks each one with probability curr / (remaining sum), which gives
    * every key a chance proportional to its weight. For weights cutADMOB 3 and cutDTAP 1, sum is
    * 4: a draw of 2 is below 3 and picks cutADMOB, while a draw of 3 drops sum to 1 and cutDTAP
    * then needs a draw below 1. A non-empty pickedList is reused as it is, which is how showCutin
    * excludes rejected names. An empty or all-zero list is cleared and null is returned.
    */
   String pickAdName(String[] list, ArrayList<String> pickedList) {
      int sum = 0;
      if (pickedList.size() == 0) {
         for (int i = 0; i < list.length; i++) {
            if (getAdCount(list[i]) > 0)
               pickedList.add(list[i]);
         }
      }
      for (String _k : pickedList) {
         sum += getAdCount(_k);
         DebugLog.log("get", _k, getAdCount(_k), sum);
      }
      for (String _k : pickedList) {
         int curr = getAdCount(_k);
         DebugLog.log("getAdName", _k, curr, sum);
         if (sum > 0 && curr > 0 && host.appHelper.randomBelow(sum) < curr) {
            pickedList.remove(_k);
            return _k;
         }
         sum -= curr;
      }
      pickedList.clear();
      return null;
   }

   public void showWall() {
      showWallAd();
   }

   /**
    * Nothing is posted when the config is loaded or no wall key has a positive weight.
    */
   public void showWallAd() {
      if (host.config.isLoaded)
         return;
      ArrayList<String> wallAdList = new ArrayList<String>();
      String ad = pickAdName(wallKeys, wallAdList);

      DebugLog.log("showWallAd", ad);

      if (ad == null) {
         return;
      }
      host.activity.runOnUiThread(new WallShowTask(this, ad));
   }

   public void setBannerAppKey(int defId, String appKey) {
      AdBannerManager lt = banners.get(defId);
      if (lt != null)
         lt.adKey = appKey;
   }

   /**
    * Missing banners are ignored; otherwise the background and its offsets are handed to the
    * banner.
    */
   public void setBannerBackground(int defId, String background, int offsetX, int offsetY) {
      AdBannerManager lt = banners.get(defId);
      if (lt != null)
         lt.setBackgroundAndOffset(background, offsetX, offsetY);
   }
}
