/*
 * Shows one interstitial ad picked by name from a chain of checks, each calling a different ad
 * network. If the name matches no branch, or its ad is not loaded yet, the run does nothing.
 */
package jp.obdeTia;

import com.chartboost.sdk.Chartboost;
import com.directtap.DirectTap;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

// 広告表示
class InterstitialAdRunnable implements Runnable
{
	private final String adName;
	final AdController controller;
	
	InterstitialAdRunnable(AdController controller, String adName)
	{
		this.controller = controller;
		this.adName = adName;
	}

	@Override
	public void run()
	{
		// Slot 0 is the only Adfurikun slot checked and shown here.
		if (adName.equals("cutADFURI") && AdfurikunIntersAd.isLoadFinished(0))
		{
			AdfurikunIntersAd.showIntersAd(controller.host.activity, 0, null);
		}
		else if (adName.equals("cutADMOB") && controller.interstitialAd != null && controller.interstitialAd.isLoaded())
		{
			controller.interstitialAd.show();
			controller.updateBannerLayouts();
		}
		else if (adName.equals("cutDTAP"))
		{
			new DirectTap.FullScreen(controller.host.activity).show();
		}
		else if (adName.equals("cutIMOBILE"))
		{
			// The listener is registered before showAd so it is in place for that spot's
			// callbacks; it receives this runnable.
			ImobileSdkAd.setImobileSdkAdListener(controller.adConfig.imobileCutinSpotId, new ImobileCutinListener(this));
			ImobileSdkAd.showAd(controller.host.activity, controller.adConfig.imobileCutinSpotId);
		}
		else if (adName.equals("cutCBOOST"))
		{
			// If no Home Screen interstitial is cached yet, one is cached now and can only be
			// shown on a later run.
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
