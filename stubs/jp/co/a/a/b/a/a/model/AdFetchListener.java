// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.model;

import jp.co.adsdk.lib.common.util.ResponseCallback;

/** Ends the creative's in-flight fetch, so the next logged request may go out. */
public class AdFetchListener implements ResponseCallback<Object> {
    private final AdCreative creative;

    public AdFetchListener(AdCreative creative) {
        this.creative = creative;
    }

    @Override
    public void onResponse(Object result) {
        creative.fetching = false;
    }
}
