// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.ads.video.core.media;

import android.media.MediaPlayer;

/** The media player the ad video view plays through. */
public class VideoMediaPlayer extends MediaPlayer {
}
