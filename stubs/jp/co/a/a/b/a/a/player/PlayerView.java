// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import jp.co.adsdk.lib.ads.video.core.media.VideoSurfaceView;

/** The frame a video ad plays in; the video surface stays hidden until the video is prepared. */
public class PlayerView extends FrameLayout {
    public VideoSurfaceView videoView;

    public PlayerView(Context context) {
        super(context);
        videoView = new VideoSurfaceView(context);
        videoView.setVisibility(View.INVISIBLE);
        addView(videoView);
    }

    public void onVideoPrepared() {
        videoView.setVisibility(View.VISIBLE);
    }
}
