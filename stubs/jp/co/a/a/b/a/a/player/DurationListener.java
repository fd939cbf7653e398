// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

import jp.co.a.a.b.a.a.model.AdCreative;
import jp.co.a.a.b.a.a.model.AdData;
import jp.co.adsdk.lib.common.util.ResponseCallback;

/** At the creative's duration offset, reports the playback position as the watched duration. */
public class DurationListener implements ResponseCallback<Object> {
    private final VideoTrackingPlayer player;
    private final AdData adData;

    public DurationListener(VideoTrackingPlayer player, AdData adData) {
        this.player = player;
        this.adData = adData;
    }

    @Override
    public void onResponse(Object result) {
        AdCreative.sendDurationEvent(adData, player.getCurrentPosition());
    }
}
