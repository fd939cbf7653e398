// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

import java.lang.reflect.Method;

/** The 5-second fallback: runs the player's private handlePendingFail. */
public class FallbackAction implements Runnable {
    private final VideoPlayerBase player;

    public FallbackAction(VideoPlayerBase player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            Method m = VideoPlayerBase.class.getDeclaredMethod("handlePendingFail");
            m.setAccessible(true);
            m.invoke(player);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
