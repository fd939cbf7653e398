// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

import jp.co.adsdk.lib.ads.video.core.model.TrackingEvent;
import jp.co.adsdk.lib.common.util.ResponseCallback;

/** At a progress event's offset, calls that event's tracking URL. */
public class ProgressListener implements ResponseCallback<Object> {
    private final VideoTrackingPlayer player;
    private final TrackingEvent event;

    public ProgressListener(VideoTrackingPlayer player, TrackingEvent event) {
        this.player = player;
        this.event = event;
    }

    @Override
    public void onResponse(Object result) {
        event.send(player.getCurrentPosition());
    }
}
