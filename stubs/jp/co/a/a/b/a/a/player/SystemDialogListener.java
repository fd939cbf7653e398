// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

/** Stops playback when the system dialogs close (e.g. the Home key). */
public class SystemDialogListener implements Runnable {
    private final VideoPlayerBase player;

    public SystemDialogListener(VideoPlayerBase player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.stopPlayback();
    }
}
