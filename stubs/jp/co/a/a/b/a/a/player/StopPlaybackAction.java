// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

/** Stops the video view, on the UI thread. */
public class StopPlaybackAction implements Runnable {
    private final VideoPlayerBase player;

    public StopPlaybackAction(VideoPlayerBase player) {
        this.player = player;
    }

    @Override
    public void run() {
        PlayerView view = player.holder.get();
        if (view != null) {
            view.videoView.stop();
        }
    }
}
