// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

/** Lays the video surface out again, on the UI thread. */
public class SurfaceAction implements Runnable {
    private final VideoPlayerBase player;

    public SurfaceAction(VideoPlayerBase player) {
        this.player = player;
    }

    @Override
    public void run() {
        PlayerView view = player.holder.get();
        if (view != null) {
            view.videoView.requestLayout();
        }
    }
}
