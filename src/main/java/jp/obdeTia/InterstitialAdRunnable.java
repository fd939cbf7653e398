package jp.obdeTia;

import com.chartboost.sdk.Chartboost;
import com.directtap.DirectTap;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

// 広告表示
class InterstitialAdRunnable implements Runnable
{
	private final String adName;
	final AdController host;
	
	InterstitialAdRunnable(AdController adcontroller, String adName)
	{
		host = adcontroller;
		this.adName = adName;
	}

	@Override
	public void run()
	{
		// Each branch shows only when its adName matches; an unmatched name or an unloaded ad does
		// nothing.
		if (adName.equals("cutADFURI") && AdfurikunIntersAd.isLoadFinished(0))
		{
			AdfurikunIntersAd.showIntersAd(host.host.activity, 0, null);
		}
		else if (adName.equals("cutADMOB") && host.interstitialAd != null && host.interstitialAd.isLoaded())
		{
			host.interstitialAd.show();
			// Banner layouts are refreshed after the interstitial is shown.
			host.updateBannerLayouts();
		}
		else if (adName.equals("cutDTAP"))
		{
			new DirectTap.FullScreen(host.host.activity).show();
		}
		else if (adName.equals("cutIMOBILE"))
		{
			ImobileSdkAd.setImobileSdkAdListener(host.adConfig.summaryText, new ImobileCutinListener(this));
			ImobileSdkAd.showAd(host.host.activity, host.adConfig.summaryText);
		}
		else if (adName.equals("cutCBOOST"))
		{
			// When nothing is cached, this request only caches, so a later call can show it.
			if (Chartboost.hasInterstitial("Home Screen"))
			{
				Chartboost.showInterstitial("Home Screen");
			}
			else
			{
				Chartboost.cacheInterstitial("Home Screen");
			}
		}
	}
} // InterstitialAdRunnable
