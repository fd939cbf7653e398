// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

/** Shows the content that follows the video, on the UI thread. */
public class ShowContentAction implements Runnable {
    private final VideoPlayerBase player;

    public ShowContentAction(VideoPlayerBase player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.showFallback();
    }
}
