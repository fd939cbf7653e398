/*
 * Manages two ad views on the title screen: a small icon chosen by weight from the overlay
 * entries, and a top banner promoting one app that slides in every few shows. show() is the entry
 * point each time the title appears. It builds the network views, picks and animates an icon,
 * requests banner data when none exists, and counts shows toward countMax. onIconLoaded receives
 * the banner data and builds its views. CloseAnimation, HideAnimationListener and
 * ViewCountListener update closing, viewCount, showCount and countMax. The rotation position and
 * countMax persist in preferences under "TitleUpperView".
 */
package jp.obdeTia;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.directtap.DirectTap;

import java.util.ArrayList;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

/**
 * タイトル画面の上の方の広告管理
 */
class TitleUpperAd
{
	public FrameLayout topLayout = null;		//広告表示レイアウト
	public AdIconView iconView = null;			//広告アイコン
	/**
	 * Number of slide-ins that finished without a pending rebuild. HideAnimationListener reloads
	 * the banner after a close only when this is positive.
	 */
	public int viewCount = 0;

	private String lastAppKey = "";

	private TextView nameView = null;			//広告のアプリ名
	private TextView descView = null;			//広告の説明文
	private TextView exitView = null;			//閉じるボタン

	boolean closing = false;
	private boolean isLoading = false;			//ロード中か
	/**
	 * Starts true, so the first show() with no banner requests one.
	 */
	private boolean isReloadRequired = true;		//	ロード必要

	/**
	 * Shows counted since the banner last appeared; the banner appears once this reaches countMax,
	 * and maxCount caps how far countMax grows.
	 */
	int showCount;
	int countMax;
	int maxCount;
	/**
	 * Set when topLayout is hidden or discarded. While it is set, ViewCountListener skips its
	 * counting; show() clears it just before starting a slide-in.
	 */
	boolean needsRebuild;
	/**
	 * Position in the banner rotation, passed to selectAppForBanner and saved after each load.
	 */
	private int adCycleCount = 0;
	private String iconKey = "";
	/**
	 * App keys already offered in the dialog, so each app is offered at most once per instance.
	 */
	private ArrayList<String> shownApps = new ArrayList<String>();
	GameController app;

	public TitleUpperAd( GameController app )
	{
		this.app = app;
		// Resumes the saved rotation position, but one time in three restarts from 0.
		adCycleCount = this.app.appHelper.getPrefInt( "TitleUpperView", "adSycleCount", 0 );
		if( this.app.appHelper.randomBelow( 3 ) == 0 ){
			adCycleCount = 0;
		}
	}

	/**
	 * Weighted random pick among overlays with a view: each entry's chance is weight over the
	 * total, e.g. weights 1 and 3 give 25% and 75%. Returns the picked key, or null when nothing
	 * qualifies.
	 */
	private String pickAdIcon(){
		if( app.config.isFinished ){
			return null;
		}
		// The first pass sums the weights of entries that have a view and are not blocked ads. The
		// second pass applies the same filter in the same order, so both passes see the same
		// total.
		int randomCount = 0;
		for( ImageEntry ie : app.overlays ){
			if( ie.thumbnailView == null ){
				continue;
			}
			if( ie.type.equals( "ad" ) && app.adHandler.adsBlocked ){
				continue;
			}
			randomCount += ie.weight;
		}
		for( ImageEntry ie : app.overlays ){
			if( ie.thumbnailView == null ){
				continue;
			}
			if( ie.type.equals( "ad" ) && app.adHandler.adsBlocked ){
				continue;
			}
			// Stops before drawing when no weight remains, for example when every weight is 0.
			if( randomCount <= 0 ){
				break;
			}
			// The draw is taken below the remaining total, and the entry wins if the draw is under
			// its weight; otherwise its weight is removed. With weights 1 and 3, the first entry
			// wins a quarter of the time; if it loses, the total drops to 3, and the second entry
			// always wins.
			if( app.appHelper.randomBelow( randomCount ) < ie.weight ){
				View iconView = ie.thumbnailView;
				// Clearing clicked lets AdClickListener act on the next touch of a reused view.
				if( iconView instanceof AdIconView ){
					((AdIconView)iconView).clicked = false;
				}
				// The old icon is detached first, because the picked view may still sit in the old
				// frame and a view can have only one parent.
				removeIconView();

				adIconContainer = new FrameLayout( app.activity );
				adIconContainer.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );
				// The padding puts the icon at its resting offset, elements 2 and 3; showAdIcon
				// animates it there from elements 0 and 1.
				adIconContainer.setPadding( (int)(iconOffset[2] * app.viewTransform.scale), (int)(iconOffset[3] * app.viewTransform.scale), 0, 0 );

				FrameLayout iconFrame = new FrameLayout( app.activity );
				iconFrame.setLayoutParams( new FrameLayout.LayoutParams( (int)(70*app.viewTransform.scale), (int)(70*app.viewTransform.scale) ) );
				iconFrame.setBackgroundColor( Color.BLACK );

				if( ie.key.equals( "AST" ) ){
					iconFrame.setPadding( (int)(0.20000076f*app.viewTransform.scale), (int)(5*app.viewTransform.scale), (int)(5*app.viewTransform.scale), (int)(5*app.viewTransform.scale) );
				} else {
					iconFrame.setPadding( (int)(5*app.viewTransform.scale), (int)(5*app.viewTransform.scale), (int)(5*app.viewTransform.scale), (int)(5*app.viewTransform.scale) );
				}
				// This replaces the padding that the else branch just set for this key.
				if( ie.key.equals( "IMOBILE" ) ){
					iconFrame.setPadding( 0, (int)(5*app.viewTransform.scale), (int)(5*app.viewTransform.scale), 0 );
				}
				if( ie.key.equals( "ADFURI" ) ){
					AdfurikunLayout ad = ((AdfurikunLayout)iconView);
					iconFrame.setPadding( 0, (int)(2*app.viewTransform.scale), 0, 0 );
					// Pairs with the onPause call in removeIconView.
					ad.startRotateAd();
					ad.onResume();
					ad.nextAd();
				}

				iconFrame.addView( iconView );
				adIconContainer.addView( iconFrame );
				// The tracking view is added after the frame, at the same 70-unit size, so it lies
				// on top of it.
				adIconContainer.addView( new TouchTrackView( app, "ad", "[a]"+app.config.titleText, "icon"+ie.key+"_99" ), new FrameLayout.LayoutParams( (int)(70*app.viewTransform.scale), (int)(70*app.viewTransform.scale) ) );
				app.rootLayout.addView( adIconContainer );
				DebugLog.log( new Object[]{ "_initIconView" } );
				return ie.key;
			}

			randomCount -= ie.weight;
		}

		return null;
	}

	/**
	 * Does nothing to the layout when no container exists.
	 */
	private void removeIconView(){
		DebugLog.log( new Object[]{ "_deleteIconView" } );
		if( adIconContainer != null ){
			FrameLayout parent = (FrameLayout)adIconContainer.getParent();
			if( parent != null ){
				parent.removeView( adIconContainer );
			}
			// Emptying the inner frame frees the network view from its parent, so a later pick can
			// add it to a new frame.
			FrameLayout iconFrame = (FrameLayout)adIconContainer.getChildAt( 0 );
			if( iconFrame != null ){
				iconFrame.removeAllViews();
			}
			adIconContainer.removeAllViews();
			adIconContainer = null;

			// Pauses the "ADFURI" view, matching the onResume call in pickAdIcon.
			for( ImageEntry ie : app.overlays ){
				if( ie.key.equals( "ADFURI" ) && ie.thumbnailView != null ){
					((AdfurikunLayout)ie.thumbnailView).onPause();
				}
			}
		}
	}

	private void initIconViews(){
		// Network views are built only while config is neither loaded nor finished, and the build
		// runs on the UI thread.
		if( !app.config.isLoaded && !app.config.isFinished ){
			app.activity.runOnUiThread( new IconLoadTask( this ) );
		}
	}

	public void loadIcon()
	{
	    DebugLog.log("TitleUpperView load", isLoading);
		//ロード中だったらなにもしない
		if( isLoading == false ){
			// Cleared before the request so show() does not ask again; reset() or a load without
			// the "SELVEVIK" entry sets it back.
			isReloadRequired = false;
			AdSpec spec = AdDataLoader.selectAppForBanner( app.layers, adCycleCount, 1, "icon", null );
			if( spec != null ){
				// A cached drawable is applied at once. Otherwise AdDataLoader fetches it, and
				// isLoading blocks further requests until onIconLoaded or reset clears it.
				if( app.adHandler.drawableCache.containsKey( spec.key + "Icon" ) )
				{
					onIconLoaded( app.adHandler.drawableCache.get( spec.key + "Icon" ), spec );
				}
				else
				{
					AdDataLoader loader = new AdDataLoader( app );
					loader.requestUpperIcon( spec.key );
					isLoading = true;							//ロード中フラグON
				}
			}
		}
	}

	/**
	 * Elements 0 and 1 are the icon's start offset for the slide-in, 2 and 3 its resting offset.
	 * All are unscaled units that get multiplied by viewTransform.scale.
	 */
	private float iconOffset[] = new float[4];		//アイコンのオフセット
	public void setIconOffset( float f1, float f2, float f3, float f4 ){
		iconOffset[0] = f1;
		iconOffset[1] = f2;
		iconOffset[2] = f3;
		iconOffset[3] = f4;
	}

	/**
	 * Clears the loading flag even on failure. With no "SELVEVIK" entry, a reload is requested
	 * on the next show.
	 */
	public void onIconLoaded( Drawable dr, AdSpec as )
	{
	    isLoading = false;
		//アイコン
		ImageEntry imageEntry = ImageEntry.findByKey( app.overlays, "SELVEVIK" );
		DebugLog.log("TitleUpperView set", as, imageEntry);
		if( imageEntry == null ){
		    isReloadRequired = true;
		}
		//ロードされた広告データが無い、またはImageEntryにまだデータが生成されていない場合はなにもしない。
		if( as == null || imageEntry == null ){
			return;
		}

		DebugLog.log("appName", as.key );

		//オーバーレイに追加する
		AdIconView imageView = new AdIconView(app.activity, dr.mutate(), app.storeUrl + as.label );
		imageView.host = app;
		imageView.appKey = as.key;
		imageView.iconKind = "icon";
		imageEntry.thumbnailView = imageView;

		//上昇サイクル表示用データ作成
		app.appHelper.putPrefInt( "TitleUpperView", "adSycleCount", ++adCycleCount );

		// サイクルを決定
		countMax = app.appHelper.getPrefInt( "TitleUpperView", "countMax", as.cycle );
		// One time in three the persisted cycle length is dropped for the ad's own cycle.
		if( app.appHelper.randomBelow( 3 ) == 0 ){
			countMax = as.cycle;
		}
		// Restarts the counters for the new banner.
		viewCount = 0;
		showCount = 0;
		// Caps how far ViewCountListener can grow countMax; e.g. cycle 3 allows up to 5.
		maxCount = as.cycle + 2;

		app.adHandler.drawableCache.put( as.key + "Icon", dr );

		iconKey = app.storeUrl+as.label;
		imageView = new AdIconView(app.activity, dr, iconKey);
		imageView.host = app;
		imageView.appKey = as.key;
		imageView.iconKind = "upper";
		// Stays hidden until show() adds it to topLayout.
		imageView.setVisibility(View.INVISIBLE);
		iconView = imageView;

		Typeface typeface = app.viewTransform.defaultTypeface;
		// Index 0 holds Japanese text, 1 the other language, for texts.
		int lang = 0;
		if( !GameController.isJapanese ){
			lang = 1;
		}
		nameView = new TextView( app.activity );
		// Each texts[lang] holds the name first, then two description lines.
		nameView.setText("["+as.texts[lang][0]+"]");
		System.out.println("タイトルテキスト  "+nameView.getText());
		nameView.setTextColor(Color.rgb(0xff, 0xff, 0x00));
		nameView.setTextSize( TypedValue.COMPLEX_UNIT_PX, (app.isLandscape?24:16)*app.viewTransform.scale );
		nameView.setTypeface( typeface );

		descView = new TextView( app.activity );
		descView.setText( as.texts[lang][1]+"\n"+as.texts[lang][2] );
		descView.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		descView.setTextSize( TypedValue.COMPLEX_UNIT_PX, (app.isLandscape?14:12)*app.viewTransform.scale );
		descView.setTypeface( typeface );

		exitView = new TextView( app.activity );
		exitView.setText( GameController.isJapanese?"とじる":"CLOSE" );
		exitView.setTextColor(Color.rgb(150, 150, 150));
		exitView.setTextSize( TypedValue.COMPLEX_UNIT_PX, 20*app.viewTransform.scale );
		exitView.setTypeface( typeface );

		float roundSize = 3.0f;
		// Eight radii give an x/y pair for each corner and are used for both the outer and inner
		// corners. The 2-pixel inset makes the shape a rounded outline frame.
		float round[] = {
						roundSize,
						roundSize,
						roundSize,
						roundSize,
						roundSize,
						roundSize,
						roundSize,
						roundSize
						};		//閉じるボタンの角丸
		float padding[] = { 2, 2, 2, 2 };	//枠線の太さ
		ShapeDrawable drawable = new ShapeDrawable(
			new RoundRectShape(round, new RectF(padding[0], padding[1], padding[2], padding[3]), round));
		drawable.getPaint().setColor(Color.argb(0xff, 150, 150, 150));
		drawable.setPadding( 7, 5, 7, 5 );
		GameController.setViewBackground( exitView, drawable );
		exitView.setClickable(true);
		exitView.setOnTouchListener(
			new CloseTouchListener(this) );
	}

	public void reset(){
		// Lets the next show() request a banner again, even if a load was in flight.
		isLoading = false;
		isReloadRequired = true;
	}

	public void show()
	{
		DebugLog.log("TitleUpperView show");
		initIconViews();
		showAdIcon();
		if( GameState.debugMode )
		{
			// Debug mode pushes the count past countMax, so the banner appears on every show.
			showCount = 100;
		}
		DebugLog.log("TitleUpperView iconView", isReloadRequired, iconView, showCount, countMax);
		// Requests banner data only when no banner exists. loadIcon may call onIconLoaded at once
		// from the cache, so the next check can already find iconView set.
		if( isReloadRequired && iconView == null )
		{
		    loadIcon();
		}

		if( iconView == null )
		{
			return;
		}

		showCount++;
		// For example, with countMax 3 the banner appears on the third show after a load, and
		// ViewCountListener then resets showCount to 0.
		if( showCount >= countMax )
		{
			//アプリ情報が変化した場合レイアウトを再構成する
			if( topLayout != null && !iconView.appKey.equals( lastAppKey ) )
			{
				// A banner for a different app discards the old layout, so it is rebuilt below
				// from the new views.
				FrameLayout parent = (FrameLayout)topLayout.getParent();
				if( parent != null )
				{
					parent.removeView(topLayout);
				}
				topLayout.removeAllViews();
				needsRebuild = true;
				topLayout.clearAnimation();
				topLayout = null;
			}
			lastAppKey = iconView.appKey;
			DebugLog.log("TitleUpperView topLayout?", topLayout);
			// For the same app, the existing layout is reused and only made visible again.
			if( topLayout != null ){
				topLayout.setVisibility( View.VISIBLE );
			} else {
				topLayout = new FrameLayout(app.activity);
				topLayout.setPadding(0,0,0,0);
				topLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.LEFT));

				RelativeLayout layout1 = new RelativeLayout(app.activity);
				layout1.setPadding(0,0,0,0);
				// The band is full window width and 85 units tall in landscape, 105 otherwise.
				layout1.setLayoutParams(new LinearLayout.LayoutParams(GameController.windowWidth, (int)(((app.isLandscape?25:45)+60)*app.viewTransform.scale)));
				layout1.setBackgroundColor(Color.argb(0xe6, 0x00, 0x00, 0x00));
				layout1.setClickable(true);
				topLayout.addView(layout1);

				// Each row holds the x and y padding for the caption, the name and the
				// description. Landscape places all three to the right of the icon; portrait puts
				// the description under the 70-unit icon.
				float spec[][];
				if( app.isLandscape ){
					spec = new float[][]{ new float[]{ (10+60), 2 }, new float[]{ (20+60), 14 }, new float[]{ (35+60), 44 } };
				} else{
					spec = new float[][]{ new float[]{ (12+60), 10 }, new float[]{ (20+60), 38 }, new float[]{ 10, 10+60+2 } };
				}
				iconView.setVisibility(View.VISIBLE);
				iconView.setPadding((int)(10*app.viewTransform.scale), (int)(10*app.viewTransform.scale), 0, 0);
				iconView.setLayoutParams(new LinearLayout.LayoutParams( (int)((10+60)*app.viewTransform.scale), (int)((60+10)*app.viewTransform.scale)));
				topLayout.addView(iconView);

				TextView t;
				t = new TextView( app.activity );
				t.setPadding((int)(spec[0][0]*app.viewTransform.scale), (int)(spec[0][1]*app.viewTransform.scale), 0, 0);
				t.setText( GameController.isJapanese?"←サンプルスタジオ無料ゲーム♪":"←サンプルスタジオ Free Game!");
				t.setTextSize( TypedValue.COMPLEX_UNIT_PX, 11.0f*app.viewTransform.scale );
				topLayout.addView(t);

				nameView.setPadding((int)(spec[1][0]*app.viewTransform.scale), (int)(spec[1][1]*app.viewTransform.scale), 0, 0);
				topLayout.addView(nameView);

				descView.setPadding((int)(spec[2][0]*app.viewTransform.scale), (int)(spec[2][1]*app.viewTransform.scale), 0, 0);
				topLayout.addView(descView);

				// ビューの親レイアウトが存在する場合削除する
				RelativeLayout parent = ((RelativeLayout)exitView.getParent());
				// exitView may still sit in the previous close-button layout, so that parent is
				// emptied before the text is added again.
				if( parent != null )
				{
					parent.removeAllViews();
				}

				RelativeLayout layout2 = new RelativeLayout(app.activity);
				// The left padding pushes the close text toward the right edge, about four text
				// sizes in from it.
				layout2.setPadding((int)(GameController.windowWidth-exitView.getTextSize()*4), (int)(8*app.viewTransform.scale), 0, 0);
				layout2.addView(exitView);
				topLayout.addView(layout2);

				app.rootLayout.addView(topLayout);
				DebugLog.log("TitleUpperView topLayout", topLayout);

				// Once config is finished and there is no current item, each new app is also
				// offered once in a dialog.
				if( app.config.isFinished && !app.appHelper.hasCurrentItem() ){
					if( !shownApps.contains(iconView.appKey) ){
						shownApps.add( iconView.appKey );
						app.appHelper.showDialog( new AdDialog( this, "☆ オススメゲーム！ ☆", nameView.getText().toString()+"\n\n"+descView.getText().toString()+"\n", " 今すぐ遊ぶ!!", "とじる", null ) );
					}
				}
			}

			needsRebuild = false;
			// Matches the hide distance in CloseAnimation, so the slide-in starts where a close
			// ended.
			final float hideY = (app.isLandscape?-100:-150) * app.viewTransform.scale;

			// 広告をスライドアニメーションで表示
		    TranslateAnimation ta = new TranslateAnimation(0, 0, hideY, 0);
		    ta.setDuration( 1000 );
		    // ViewCountListener updates the counts when this slide-in ends.
		    ta.setAnimationListener( new ViewCountListener(this) );
		    topLayout.startAnimation(ta);
		    // Cleared so the close button can start a new close for this showing.
		    closing = false;
		}
	}

	public boolean isVisible(){
		return topLayout != null && topLayout.getVisibility() == View.VISIBLE;
	}

	public void hide()
	{
		// hide() keeps topLayout for reuse but marks it, so an unfinished slide-in is not counted.
		if( topLayout != null ){
			topLayout.setVisibility( View.INVISIBLE );
			needsRebuild = true;
			topLayout.clearAnimation();
		}
		removeIconView();
	}

	public boolean hasAdIcon(){
		return adIconContainer != null;
	}
	private FrameLayout adIconContainer = null;

	IconLoader<Integer> iconLoader = null;
	boolean directTapReady = false;
	boolean imobileReady = false;
	boolean adfuriReady = false;
	public void showAdIcon(){
		String key = pickAdIcon();
		DebugLog.log( new Object[]{ "showIconView", key } );
		if( key != null ){
			// A load starts only for networks whose views IconLoadTask built.
			if( key.equals( "AST" ) && iconLoader != null ){
				iconLoader.startLoading();
			} else if (key.equals("DTAP") && directTapReady) {
				DirectTap.Icon.load(app.activity);
			} else if( key.equals( "IMOBILE" ) && imobileReady ){
				ImobileSdkAd.start(app.config.imobileIconSpotId);
			}
			// Slides from the start offset to the resting position set by the padding. For
			// example, offsets (0,0,10,20) at scale 2 start 20 px left and 40 px up.
			TranslateAnimation ta = new TranslateAnimation( (iconOffset[0] - iconOffset[2])*app.viewTransform.scale, 0, (iconOffset[1] - iconOffset[3])*app.viewTransform.scale, 0 );
			ta.setDuration( 1000 );
			adIconContainer.startAnimation( ta );
		}
	}
}
