// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

/** What a video player offers the views and listeners around it. */
public interface PlayerCallback {
    void showContent();

    void stopPlayback();
}
