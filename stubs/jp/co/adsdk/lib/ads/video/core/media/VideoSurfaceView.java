// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.ads.video.core.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceView;

/** A surface that plays one video source through the media player it is given. */
public class VideoSurfaceView extends SurfaceView {
    private MediaPlayer player;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnPreparedListener preparedListener;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public void setMediaPlayer(MediaPlayer player) {
        this.player = player;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * Prepares the source asynchronously; the prepared listener starts playback. Muted unless
     * sound is on, else at the given volume. A source that cannot be opened goes to the error
     * listener.
     */
    public void load(String source, boolean sound, float volume, String key) {
        try {
            player.setOnErrorListener(errorListener);
            player.setOnPreparedListener(preparedListener);
            player.setDisplay(getHolder());
            player.setDataSource(source);
            float v = sound ? volume : 0f;
            player.setVolume(v, v);
            player.prepareAsync();
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void stop() {
        if (player != null) {
            player.reset();
        }
    }
}
