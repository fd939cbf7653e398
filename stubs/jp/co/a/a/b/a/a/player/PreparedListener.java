// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

import android.media.MediaPlayer;

import java.lang.reflect.Method;

/** Hands the prepared player to the player's private onPlayerPrepared. */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoPlayerBase player;

    public PreparedListener(VideoPlayerBase player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            Method m = VideoPlayerBase.class.getDeclaredMethod("onPlayerPrepared", MediaPlayer.class);
            m.setAccessible(true);
            m.invoke(player, mp);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
