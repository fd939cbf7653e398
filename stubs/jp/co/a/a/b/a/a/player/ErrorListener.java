// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

import android.media.MediaPlayer;

/** A playback error stops the player. */
public class ErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoPlayerBase player;

    public ErrorListener(VideoPlayerBase player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.stopPlayback();
        return true;
    }
}
