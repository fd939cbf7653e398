/*
 * Manages one ad slot over its life. restartAdsense picks either a network or an own banner
 * (through prepareBannerInfo) and records the choice in flags; refreshAds, called later, clears
 * the old view and builds the chosen one, either a network SDK view or an AdIconView made from a
 * cached or downloaded image. Views are added to container through initLayout. Positions are kept
 * in game units and turned into pixels by host.viewTransform.scale in updatePosition. deleteAds,
 * needsLoad, pendingInfo and fakeTimer carry work from selection to refresh, and view changes are
 * posted to the UI thread; after destroy, start, restart and refresh all return early.
 */
package jp.obdeTia;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import net.nend.android.NendAdView;

/**
 * Drives one ad slot: picks an ad network or an own banner, builds its view inside container, and
 * places it in game units scaled by viewTransform.scale.
 */
class AdBannerManager
{
	/**
	 * Same object as host.config, set in attach; supplies the network ids and keys.
	 */
	GameState settings;
	/**
	 * Shared ad state from host.adHandler: stop and block flags, network selection, image caches
	 * and the own-banner counter.
	 */
	AdController adRegistry;
	/**
	 * Listener given to the AdMob and nend views through setAdName; dropped by destroy.
	 */
	private AdLoadListener loadListener;
	GameController host;

	int slotIndex = 0;
	/**
	 * Texture of the previous own banner; deleted before a new one is shown and in clearAds.
	 */
	Texture bannerTexture;

	/** 広告View */
	View adContentView = null;
	/**
	 * Transparent view laid over the ad that takes clicks while visible is false.
	 */
	View clickOverlay = null;
	/**
	 * Holds the ad view and the overlay; updatePosition moves and scales it as a whole.
	 */
	FrameLayout container = null;
	/**
	 * Offset of the ad inside container, in game units, set by setBackgroundAndOffset.
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	/**
	 * Full-size layer that AdContainerSetup adds to the root layout for attached slots.
	 */
	FrameLayout outerLayout = null;

	/** 広告表示の無効化フラグ */
	boolean deleteAds = false;
	boolean layoutPending = false;
	boolean disabled = false;
	/**
	 * When set, initLayout hides new views and startAdsense only reshows the existing view.
	 */
	boolean hidden = false;
	/**
	 * Set by restartAdsense when a network view should be built; refreshAds consumes it.
	 */
	boolean needsLoad = false;
	/**
	 * Remembers pauseRotation so that an adfuri view created later starts paused.
	 */
	boolean rotationEnabled = true;

	/** 失敗回数 */
	int failureCount = 0;

	/**
	 * Position in game units; -1 until it is computed or set.
	 */
	float anchorX = -1;
	float anchorY = -1;
	/**
	 * Scale applied to container on top of the game-to-pixel scale.
	 */
	private float scale = 1.0f;

	/** 広告種別ID (50/250/300) */
	int adType = 50;
	/**
	 * 0 left, 1 centre, 2 right; any other value uses anchorX.
	 */
	private int horizontalAlign = -1;
	/**
	 * 0 top, 1 bottom; any other value uses anchorY.
	 */
	int verticalAlign = -1;
	/**
	 * -1 for top, 1 for bottom, 0 otherwise; derived in setVerticalAlign.
	 */
	private int verticalDirection;

	/** ローテーション用カウンタ */
	int rotationIndex = 0;

	/**
	 * Passed to own-banner selection in prepareBannerInfo.
	 */
	String adKey = null;
	/**
	 * Network chosen by restartAdsense; null when none is available, empty after onStop.
	 */
	String currentSource = "";

	/** アドネット広告View */
	private AdView adMobView = null;
	NendAdView nendView = null;
	private FrameLayout imobileView = null;
	private AdfurikunLayout adfuriView = null;

	/** ロード不可な広告ネットワーク一覧 */
	private ArrayList<String> excludedSources = new ArrayList<String>();

	/** 自社バナーView */
	AdIconView bannerView = null;
	/**
	 * When false, ads get a click overlay and own banners are made not clickable.
	 */
	boolean visible = true;
	/**
	 * When true, own-banner drawables go through BitmapCopyTask and the view itself gets no
	 * drawable.
	 */
	boolean isAnimated = false;

	/**
	 * Non-null while the placeholder started by startFakeAd is active; refreshAds loads nothing
	 * until it is null again.
	 */
	Timer fakeTimer;
	/** Runs the slot's restarts and own-banner timeouts, so they don't start a thread each. */
	final Timer delayTimer = new Timer();
	/**
	 * Own banner chosen by prepareBannerInfo, loaded by the next refreshAds.
	 */
	AdSpec pendingInfo = null;
	/**
	 * Set by destroy; makes start, restart and refresh return early and makes initLayout mark a
	 * new view for removal.
	 */
	boolean destroyed = false;

	/**
	 * defX and defY are horizontalAlign and verticalAlign codes; attached slots also get
	 * outerLayout in the root layout.
	 */
	AdBannerManager(GameController act,int defX,int defY,boolean isSingle,int adKind,boolean attached,int slotInput)
	{
		slotIndex = slotInput;
		attach(act);

		if(attached) {
			// Adds outerLayout to the root layout only for attached slots; container is still added
			// by AddViewTask either way.
			act.activity.runOnUiThread(new AdContainerSetup(this));
		}

		setHorizontalAlign(defX);
		setVerticalAlign(defY);
		adType = adKind;

		container = new FrameLayout(act.activity);
		act.activity.runOnUiThread(new AddViewTask(this));
	}

	/**
	 * Wraps input so Movie.decodeStream can mark and reset it; srcSize, the image's byte count, is
	 * the mark limit. Closing the buffer also closes input.
	 */
	Movie decodeGif(InputStream input,int srcSize) throws IOException {
		BufferedInputStream bufferedInputStream = new BufferedInputStream(input);
		bufferedInputStream.mark(srcSize);
		Movie result = Movie.decodeStream(bufferedInputStream);
		bufferedInputStream.close();
		return result;
	}

	/**
	 * Callable from any thread, including the loader's background thread: the old texture is
	 * released here, and view creation is posted to the UI thread only when an image and an app id
	 * are both present.
	 */
	void showBanner(Drawable picDrawable,Movie picMovie, String appID) {
		if(bannerTexture != null) {
			bannerTexture.delete();
			bannerTexture = null;
		}
		DebugLog.log("setInhouseBanner  ",appID);
		if((picDrawable != null || picMovie != null) && appID != null) {
			host.activity.runOnUiThread(new BannerViewCreator(this, appID, picDrawable, picMovie));
		}
	}

	/**
	 * If ads were stopped or blocked, or the slot was destroyed, while the view was being made,
	 * deleteAds makes the next refreshAds remove it again.
	 */
	void initLayout(View adView, ViewGroup.LayoutParams layoutPara)
	{
		if(adRegistry.stopped || adRegistry.adsenseStopped || adRegistry.adsBlocked || !adRegistry.adsEnabled || destroyed) {
			deleteAds = true;
			DebugLog.log("isDeleteAdsence=true in initLayout");
		}
		layoutPending = false;
		adContentView = adView;
		container.addView(adContentView,layoutPara);
		if(!visible) {
			addClickOverlay();
		}
		anchorX = computeAnchorX();
		anchorY = computeAnchorY();
		updatePosition(anchorX,anchorY);
		if(hidden)container.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows an own banner from the registry caches when present, or else starts BannerImageLoader,
	 * which fills the same cache key; pendingInfo is cleared so the next refreshAds doesn't load
	 * it again.
	 */
	private void loadBanner(final AdSpec bInfo)
	{
		if(bInfo != null) {
			DebugLog.log("loadInhouseBanner appId=", bInfo.key);
			pendingInfo = null;

			// For example, key "abc", adType 50 and a width of 320 give "abc50_320".
			String cacheKey = bInfo.key + adType + "_" + String.valueOf(bInfo.getWidth(adType));
			if (adRegistry.drawableCache.containsKey(cacheKey)) {
				//すでに読み込んでいれば今読み込み済みのものから表示
				showBanner(adRegistry.drawableCache.get(cacheKey), null, bInfo.key);
			}
			else if(adRegistry.movieCache.containsKey(cacheKey))
			{
				//既にプリザードしていたら、それを表示
				showBanner(null, adRegistry.movieCache.get(cacheKey), bInfo.key);
			}
			else {
				new BannerImageLoader(this, bInfo, cacheKey)
						.execute(this);
			}
		}
	}

	/**
	 * Offsets are in game units and take effect at the next updatePosition; SetBackgroundTask
	 * applies the background on the UI thread.
	 */
	public void setBackgroundAndOffset(String background, int x, int y)
	{
		offsetX = x;
		offsetY = y;
		host.activity.runOnUiThread(new SetBackgroundTask(this,background));
   	}
	/**
	 * Both alignments are set to -1 so that the given anchor is used as is.
	 */
	void setAnchor(float fX, float fY)
	{
		anchorX = fX;
		horizontalAlign = -1;
		anchorY = fY;
		verticalAlign = -1;
		refreshLayout();
	}

	/**
	 * setVerticalAlign(-1) keeps fY and posts the relayout.
	 */
	void setAnchorY(float fY)
	{
		anchorY = fY;
		setVerticalAlign(-1);
	}

	void setHorizontalAlign(int x)
	{
		horizontalAlign = x;
		refreshLayout();
	}

	/**
	 * Adds the overlay once, and only when an ad view exists; its pixel size follows the slot,
	 * e.g. 320×50 at scale 1.5 gives 480×75.
	 */
	void addClickOverlay()
	{
		if(clickOverlay != null)
		{
			return;
		}

		if(adContentView != null)
		{
			clickOverlay = new View(host.activity);
			clickOverlay.setLayoutParams(new FrameLayout.LayoutParams((int) (getAdWidth() * host.viewTransform.scale + 0.5f), (int) (adType * host.viewTransform.scale + 0.5f)));
			clickOverlay.setOnClickListener(new BannerClickListener(this));
			clickOverlay.setOnTouchListener(new TouchListener(this));
			container.addView(clickOverlay);
		}
	}

	void removeClickOverlay() {
		if(clickOverlay != null) {
			container.removeView(clickOverlay);
		}
		clickOverlay = null;
	}

	/**
	 * fX and fY are game units; container gets them times the view scale plus the extra scale
	 * factor, while the ad view and overlay are offset inside it.
	 */
	void updatePosition(float fX,float fY)
	{
		if(container != null)
		{
			container.setX(fX * host.viewTransform.scale);
			container.setY(fY * host.viewTransform.scale);
			container.setScaleX(scale);
			container.setScaleY(scale);
			if(adContentView != null) {
				adContentView.setX(offsetX * host.viewTransform.scale);
				adContentView.setY(offsetY * host.viewTransform.scale);

				// 300×250 network views are shifted vertically by adType×(1−density/scale) and,
				// when the game scale is below density, shrunk by scale/density. With density 2
				// and scale 1.5, sy = 250×(1−1.333) ≈ −83.3 and as = 0.75, so the view is scaled
				// to 0.75 and moved by about −62.5 px plus the offset.
				if(adType == 250)
				{
					float sx = 0.0f;
					float sy = adType * (1.0f - host.density / host.viewTransform.scale);
					if(bannerView != null)
					{
						//横幅広告の自社バナー：0dp
						sy = 0.0f;
					}
					float as = host.viewTransform.scale / host.density;
					if(as < 1.0f && bannerView == null) {
						sx *= as;
						sy *= as;
						adContentView.setScaleX(as);
						adContentView.setScaleY(as);
					}
					adContentView.setX(sx + offsetX * host.viewTransform.scale);
					adContentView.setY(sy + offsetY * host.viewTransform.scale);
				}

			}
			if(clickOverlay != null) {
				clickOverlay.setX(offsetX * host.viewTransform.scale);
				clickOverlay.setY(offsetY * host.viewTransform.scale);
			}
		}
	}

	/**
	 * Bottom alignment sets verticalDirection to 1, so computeAnchorY gives viewHeight−adType,
	 * e.g. 800−50 = 750 for a 50-high banner.
	 */
	void setVerticalAlign(int y)
	{
		verticalAlign = y;
		verticalDirection = verticalAlign == 0 ? -1 : (verticalAlign == 1 ? 1 : 0);
		refreshLayout();
	}

	/**
	 * Anchors are computed on the caller's thread; RelayoutTask is posted to apply them on the UI
	 * thread.
	 */
	private void refreshLayout()
	{
		anchorX = computeAnchorX();
		anchorY = computeAnchorY();
		host.activity.runOnUiThread(new RelayoutTask(this));
	}

	private float computeAnchorY()
	{
		// Bottom alignment places the slot at viewHeight less its height, adType (50, 250 or 300).
		return verticalAlign == 0? 0 : (verticalAlign == 1? GameController.viewHeight- verticalDirection *adType : anchorY);
	}

	/**
	 * Centre gives (viewWidth−width)/2, e.g. (640−320)/2 = 160; right gives viewWidth−width.
	 */
	private float computeAnchorX()
	{
		return horizontalAlign == 0? 0 : (horizontalAlign == 1? (GameController.viewWidth-getAdWidth())/2 : (horizontalAlign == 2? GameController.viewWidth-getAdWidth() : anchorX));
	}

	/**
	 * Slot width in game units by adType: 50→320, 250→300, 300→450, any other→320.
	 */
	final int getAdWidth()
	{
		return adType == 50? 320 : (adType == 250? 300 : (adType == 300? 450 : 320));
	}

	void setScale(float s)
	{
		scale = s;
		refreshLayout();
	}

	/**
	 * Restarts an existing adfuri view; when there is none, only the flag is set, for startAdfuri
	 * to read.
	 */
	void resumeRotation()
	{
		rotationEnabled = true;
		if(adfuriView != null) {
			adfuriView.startRotateAd();
			adfuriView.onResume();
		}
	}

	void scheduleRestart(int sec)
	{
		// sec is in seconds; the slot's delayed work shares one Timer.
		delayTimer.schedule(new UiTimerTask(this), sec * 1000);
	}

	void pauseRotation()
	{
		rotationEnabled = false;
		if(adfuriView != null) {
			adfuriView.stopRotateAd();
		}
	}

	/**
	 * Builds the AdMob view once until clearAds drops it: a plain request, replaced by one with
	 * test devices in debug mode, then a 320×50 banner sized in pixels and placed by initLayout.
	 */
	private void startAdMob()
	{
		if(adMobView == null) {
			DebugLog.log("adMobMake");
			AdRequest.Builder builder = new AdRequest.Builder();
			AdRequest adRequest = builder.build();
			if(GameState.debugMode) {
				builder = new AdRequest.Builder();
				adRequest = builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("56A992FA5D12D8989DD10DED65EF9014")
						.addTestDevice("9AC9E6924AF601F31C81D9B5C4361469")
						.build();
			}
			adMobView = new AdView(host.activity);
			adMobView.setAdUnitId(settings.adMobUnitId);
			adMobView.setAdSize(AdSize.BANNER);
			adMobView.setAdListener(loadListener.setAdName("adMob"));

			adMobView.loadAd(adRequest);
			LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams((int) (320 * host.viewTransform.scale + 0.5f), (int) (50 * host.viewTransform.scale + 0.5f));
			initLayout(adMobView,layoutPara);
		}
	}

	/**
	 * 300×250 slots use the separate nend id and key; an empty key skips nend and goes back to
	 * restartAdsense for another pick.
	 */
	private void startNend(boolean onlyResume)
	{
		int appID = settings.nendId;
		String spotID = settings.nendApiKey;
		if(adType == 250)
		{
			appID = settings.nendId250;
			spotID = settings.nendApiKey250;
		}
		if(spotID.length() == 0) {
			DebugLog.log("nend no key");
			restartAdsense();
		}
		else {
			if(nendView == null)
			{
				DebugLog.log("nend 作成開始");
				nendView = new NendAdView(host.activity.getApplicationContext(), appID, spotID);
				nendView.setListener(loadListener.setAdName("nend"));
				nendView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				initLayout(nendView, layoutPara);

				nendView.e();
			}
		}
	}

	/**
	 * An empty spot id falls back to restartAdsense; otherwise the SDK is started for the spot and
	 * shows its ad into a new FrameLayout that initLayout places.
	 */
	private void startIMobile()
	{
		if(settings.imobileBannerSpotId.length() == 0) {
			restartAdsense();
		}
		else {
		if(imobileView == null) {
			ImobileSdkAd.start(settings.imobileBannerSpotId);
			ImobileSdkAd.setImobileSdkAdListener(settings.imobileBannerSpotId, new ImobileBannerListener(this));
			imobileView = new FrameLayout(host.activity);
			ImobileSdkAd.showAd(host.activity, settings.imobileBannerSpotId, imobileView);
 			FrameLayout.LayoutParams layoutPara = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			initLayout(imobileView,layoutPara);
		}
		}
	}

	/**
	 * The key is the app key when settings.isLoaded is set, adfurikunKeys250[rotationIndex] for
	 * 300×250 slots, and otherwise adfurikunBannerKeys, cycling through indices 0–3 as
	 * host.tickCount grows (tickCount 6 becomes 7, giving index 3).
	 */
	private void startAdfuri()
	{
		String key = "";
		if(settings.isLoaded)
		{
			key = settings.adfurikunAppKey;
		}
		else if(adType == 250)
		{
			key = settings.adfurikunKeys250[rotationIndex];
		}
		else
		{
			key = settings.adfurikunBannerKeys[++host.tickCount % 4];
		}
		if(key.length()==0) {
			DebugLog.log("adfuriMake no key");
			restartAdsense();
		}
		else {
			if(adfuriView == null) {
				adfuriView = new AdfurikunLayout(host.activity);
				adfuriView.setAdfurikunAppKey(key);
				if (adType == 50) {
					initLayout(adfuriView, new LinearLayout.LayoutParams((int) (320 * host.viewTransform.scale + 0.5f), (int) (adType * host.viewTransform.scale + 0.5f)));
				}
				if (adType == 250) {
					initLayout(adfuriView, new LinearLayout.LayoutParams((int) (getAdWidth() * host.viewTransform.scale), (int) (adType * host.viewTransform.scale)));
				}
				// Rotation is started and then stopped again at once if pauseRotation ran before
				// the view existed.
				adfuriView.setTransitionType(-2);
				adfuriView.startRotateAd();
				adfuriView.onResume();
				if (!rotationEnabled) {
					pauseRotation();
				}
			}
		}
	}

	private void startAdGene()
	{
	}

	/**
	 * Tears down whatever network or own-banner view exists and empties container; currentSource
	 * and needsLoad are left for refreshAds.
	 */
	private void clearAds()
	{
		DebugLog.log("deleteAdsense");
		if(adMobView != null)
		{
			DebugLog.log("deleteAdsense adMobView");
			adMobView.destroy();
			adMobView.setAdListener(null);
			adMobView = null;
		}
		if(nendView != null)
		{
			DebugLog.log("deleteAdsense nadView");
			nendView = null;
		}
		if(imobileView != null)
		{
			DebugLog.log("deleteAdsense iMobileView");
			ImobileSdkAd.stop(settings.imobileBannerSpotId);
			imobileView = null;
		}
		if(adfuriView != null)
		{
			DebugLog.log("deleteAdsense adfuriView");
			adfuriView.destroy();
			adfuriView = null;
		}
		bannerView = null;
		if(bannerTexture != null) {
			bannerTexture.delete();
			bannerTexture = null;
		}
		if(container != null)
		{
			DebugLog.log("fixChildView getChildCount =" , container.getChildCount());

			if(adContentView != null)
			{
				adContentView.clearAnimation();
				adContentView.invalidate();
			}
			container.removeAllViews();
		}
		adContentView = null;
		clickOverlay = null;
		layoutPending = false;
	}

	/**
	 * Returns early while the slot is disabled or destroyed, the game has finished, a wall ad is
	 * showing, or ads are stopped or off.
	 */
	void startAdsense()
	{
		if(adRegistry.imobileWallShowing || host.config.isFinished || disabled || destroyed) return;

		if(adRegistry.adsenseStopped || adRegistry.stopped  || !adRegistry.adsEnabled)return;
		DebugLog.log("startAdsense",hidden);
		// A hidden slot that still has a view is only made visible again; otherwise the excluded
		// list is cleared so that every network is eligible again.
		if(hidden && adContentView != null)
		{
			host.activity.runOnUiThread(new ShowViewTask(this));
		}
		else
		{
			hidden = false;
			excludedSources.clear();
			restartAdsense();
		}
	}

	/**
	 * Decides what refreshAds builds next: it may mark the current view for deletion, pick a
	 * network while skipping excludedSources, prefer an own banner, and start the placeholder
	 * timer.
	 */
	void restartAdsense()
	{
		DebugLog.log("reStartAdsense",adRegistry.stopped,adRegistry.adsenseStopped,adRegistry.adsBlocked,!adRegistry.adsEnabled,excludedSources.size());
		if(adRegistry.imobileWallShowing || host.config.isFinished || disabled || destroyed) return;

		if(adRegistry.adsenseStopped || adRegistry.stopped  || !adRegistry.adsEnabled)return;

		if(adRegistry.adsBlocked) {
			DebugLog.log("isDeleteAdsence isUserBuyAdsDelete");
			deleteAds = true;
		}
		else if (failureCount > 10) {
			DebugLog.log("isDeleteAdsence=true in reStartAdsense 01");
			deleteAds = true;
			failureCount = 0;
			scheduleRestart(30);
		} else {
			// An existing view is marked so that refreshAds clears it before building the new one.
			if(adContentView != null) {
				deleteAds = true;
				DebugLog.log("isDeleteAdsence=true in reStartAdsense");
			}
			currentSource = adRegistry.pickAdName(adType == 50? AdController.adNetworkKeys : AdController.banner250Keys, excludedSources);


            if(adType == 250 && currentSource != null)
            {
                //250枠の名前は末尾3文字を除いて使う
                currentSource = currentSource.substring(0,currentSource.length()-3);
            }

			if(currentSource != null && currentSource.equals("adMob") && slotIndex != 0)
			{
				//スロット0以外ではadMobの代わりにadfuriを使う
				currentSource = "adfuri";
			}
			// With config loaded, every slot uses adfuri.
			if(host.config.isLoaded)
			{
				currentSource = "adfuri";
			}
			DebugLog.log("アド作成する？= ",currentSource,adType);
			// No network chosen counts as a failure and restarts selection; the code below still
			// runs afterwards, and refreshAds skips the load while currentSource is null.
			if(currentSource == null || currentSource.equals(""))
			{
				failureCount++;
				startAdsense();
			}
			// needsLoad stays true only when no own banner was chosen, so refreshAds then builds
			// the network view; otherwise it loads pendingInfo.
			needsLoad = true;
			if (prepareBannerInfo()) {
				needsLoad = false;
			}
			startFakeAd();
		}
	}

	private boolean canShowAds() {
		return !adRegistry.imobileWallShowing && !host.config.isFinished && !disabled && !destroyed && !adRegistry.adsenseStopped && !adRegistry.stopped && adRegistry.adsEnabled;
	}

	/**
	 * Returns true only when an own banner was picked into pendingInfo; with a banner view present
	 * or own banners disabled, it returns false and leaves pendingInfo as it was.
	 */
	private boolean prepareBannerInfo() {
		//自社広告の再ロード
		boolean result = false;
		DebugLog.log("getLoadInhouseBannerName",bannerView,adType);
		if(bannerView == null && !host.config.ownBannerDisabled) {
			// ownBannerCounter advances on every call, so successive calls pick other own apps.
			AdSpec bannerInfo = AdDataLoader.selectAppForBanner(host.layers,adRegistry.ownBannerCounter,adRegistry.jishaAd,"banner"+adType, adKey);
			adRegistry.ownBannerCounter++;
			if(bannerInfo != null) {
				pendingInfo = bannerInfo;
				DebugLog.log("getLoadInhouseBannerName", pendingInfo.key);
			}
			else
			{
				pendingInfo = null;
			}
			if(pendingInfo == null) {
				needsLoad = true;
			}
			else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Starts the placeholder once; while fakeTimer is set, refreshAds skips all loading, and
	 * onStop cancels it.
	 */
	private void startFakeAd() {
		//偽広告表示ルーチン
		if(fakeTimer == null)
		{
			DebugLog.log("setFakeAd");
			fakeTimer = new Timer();
			host.activity.runOnUiThread(new PrImageTask(this));
		}
	}

	/**
	 * Carries out what restartAdsense decided: a pending deletion first, then the own banner, then
	 * the network view, whose name picks the start method; an unknown name restarts selection.
	 */
	void refreshAds() {
		if (destroyed) return;

		if(deleteAds){
			clearAds();
			deleteAds = false;
		}
		if(fakeTimer == null) {
			if (pendingInfo != null) {
				loadBanner(pendingInfo);
			}
			// With no network chosen (currentSource null) the load waits for the next selection.
			if (needsLoad && currentSource != null) {
				if (adContentView != null) {
					clearAds();
				}
				DebugLog.log("アド作成=" + currentSource + "  adView=" + adContentView);
				if (currentSource.equals("adMob")) {
					startAdMob();
				} else if (currentSource.equals("nend")) {
					startNend(false);
				} else if (currentSource.equals("iMobile")) {
					startIMobile();
				} else if (currentSource.equals("adfuri")) {
					startAdfuri();
				} else if (currentSource.equals("adGene")) {
					startAdGene();
				} else {
					startAdsense();
				}
				needsLoad = false;
			}
			// If ads were bought off or disabled after the view was made, it is marked for removal
			// on the next call.
			if((adRegistry.adsBlocked || !adRegistry.adsEnabled) && adContentView != null)
			{
				deleteAds = true;
			}
		}
	}
	/**
	 * Resets the choice along with the views and placeholder timer, so a later refreshAds builds
	 * nothing until selection runs again.
	 */
	void onStop()
	{
		clearAds();
		if(fakeTimer != null){
			fakeTimer.cancel();
			fakeTimer = null;
		}
		currentSource = "";
		needsLoad = false;
		DebugLog.log("onStop fakeTimer=null");
	}

	/**
	 * Marks the slot destroyed at once so that pending work stops; DestroyTask handles the views
	 * on the UI thread.
	 */
	void destroy()
	{
		DebugLog.log("destroydestroydestroy");
		destroyed = true;
		loadListener = null;
		host.activity.runOnUiThread(new DestroyTask(this));
	}

	/**
	 * Must run before anything uses host or adRegistry; the constructor calls it first, before the
	 * align setters reach refreshLayout.
	 */
	private void attach(GameController act)
	{
		adRegistry = act.adHandler;
		loadListener = new AdLoadListener(this);
		settings = act.config;
		host = act;
		outerLayout = new FrameLayout(host.activity);
	}

}
