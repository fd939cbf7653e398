// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.model;

import android.content.Context;

import jp.co.adsdk.lib.common.util.ResponseCallback;

/** Registers the ad under its hashId once its destination has answered. */
public class DataCallback implements ResponseCallback<Object> {
    private final AdData adData;

    public DataCallback(AdData adData, Context context) {
        this.adData = adData;
    }

    @Override
    public void onResponse(Object result) {
        if (result != null) {
            synchronized (AdData.class) {
                AdData.getAdsById().put(adData.hashId, adData);
            }
        }
    }
}
