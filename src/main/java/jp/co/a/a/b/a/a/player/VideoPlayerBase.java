/*
 * Shared core for ad video players. It looks up the AdData registered for a request and loads its
 * video into the view's video view. It coordinates preparation, start, stop and closing with
 * subclasses, which supply the view setup, the playback start and the fallback display. In
 * full-screen mode, loading marks a start as pending and posts a fallback action five seconds
 * later. Preparing the player clears that flag, starts playback and reports the start event once
 * per player. View changes are posted as actions through the UiDispatcher holder.
 */
package jp.co.a.a.b.a.a.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import java.util.HashMap;
import java.util.Timer;

import jp.co.adsdk.lib.common.audio.AudioUtil;
import jp.co.adsdk.lib.common.receiver.DialogReceiver;
import jp.co.adsdk.lib.common.util.ResponseCallback;
import jp.co.adsdk.lib.common.util.UiDispatcher;
import jp.co.adsdk.lib.ads.video.core.AdAnalytics;
import jp.co.adsdk.lib.ads.video.core.AdRequest2;
import jp.co.adsdk.lib.ads.video.core.media.VideoMediaPlayer;
import jp.co.a.a.b.a.a.model.AdData;

public abstract class VideoPlayerBase implements PlayerCallback {
    protected Activity activity;
    protected UiDispatcher<PlayerView> holder;
    protected DialogReceiver receiver;
    protected Timer timer;
    protected Handler handler;
    protected AdData adData;
    protected HashMap<String, ResponseCallback<Object>> callbacks;
    protected boolean fullScreen;
    protected boolean autoRepeat;
    protected boolean firstStart;
    protected boolean firstQuartileSent;
    protected boolean midpointSent;
    protected boolean thirdQuartileSent;
    protected boolean started;
    /**
     * True from a full-screen load until preparation or stopPlayback. handlePendingFail reports a
     * failed start only while it is true.
     */
    private boolean pendingStart;

    public VideoPlayerBase(AdRequest2 request, PlayerView view, Activity activityToUse) {
        handler = new Handler();
        firstStart = true;
        callbacks = new HashMap<>();
        pendingStart = false;
        initialize(request, view, activityToUse);
    }

    /**
     * Only full-screen ads change the activity orientation; "auto" or any unrecognised value falls
     * back to sensor-driven rotation.
     */
    protected void applyOrientation(AdData data) {
        if ("full".equals(data.playType)) {
            if (data.orientation.equals("portrait")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (data.orientation.equals("portraitUpsideDown")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else if (data.orientation.equals("landscapeRight")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (data.orientation.equals("landscapeLeft")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    /**
     * Playback is stopped first, then a failed start and a close are reported against the ad's
     * request.
     */
    private void handlePendingFail() {
        // still waiting for the player to prepare: report the start as failed
        if (pendingStart) {
            stopPlayback();
            PlayerEvents.send("EVENT_TYPE_ON_FAIL_START", adData.request);
            PlayerEvents.send("EVENT_TYPE_ON_CLOSE", adData.request);
        }
    }

    protected boolean hasTransition() {
        return adData.getTransitionUrl() != null;
    }

    protected void initialize(AdRequest2 request, PlayerView view, Activity hostActivity) {
        holder = new UiDispatcher<>(view);
        activity = hostActivity;
        // findById returns null for an unregistered id, in which case the next line throws and the
        // player is not built.
        adData = AdData.findById(request);
        fullScreen = "full".equals(adData.playType);
        autoRepeat = adData.autoRepeat;
        pendingStart = false;
        // The receiver listens for the system close-dialogs broadcast and forwards it to a
        // SystemDialogListener that holds this player.
        receiver = new DialogReceiver(hostActivity.getApplicationContext(), "android.intent.action.CLOSE_SYSTEM_DIALOGS", new SystemDialogListener(this));
    }

    protected void loadVideo() {
        String source = adData.getVideoSource();
        // With no local file and no unit URL, nothing is loaded and no fallback timer is
        // started.
        if (source != null) {
            PlayerView view = holder.get();
            view.videoView.setMediaPlayer(new VideoMediaPlayer());
            view.videoView.setOnErrorListener(new ErrorListener(this));
            view.videoView.setOnPreparedListener(new PreparedListener(this));
            view.requestLayout();
            // Before the source is loaded, the video view is measured to the container's exact
            // width, with its height capped at the container's height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.AT_MOST);
            view.videoView.measure(widthSpec, heightSpec);
            holder.get().videoView.load(source, shouldPlaySound(adData), adData.volumeRatio, adData.request.key());
            if (fullScreen) {
                pendingStart = true;
                // pendingStart is set before the 5000 ms fallback is posted; preparation clears
                // the flag if the video is ready in time.
                new Handler().postDelayed(new FallbackAction(this), 5000L);
                AdAnalytics.start();
                AdSession.begin(adData.request, activity);
            }
        }
    }

    protected abstract void setupPlayerView(Context context);

    /**
     * Clearing pendingStart first stops a later pending-failure check from reporting a start that
     * did happen. firstStart makes ON_START fire only on the first preparation, not on later ones.
     */
    private void onPlayerPrepared(MediaPlayer player) {
        pendingStart = false;
        holder.get().onVideoPrepared();
        setupPlayerView(activity.getApplicationContext());
        player.start();
        startPlayback();
        if (firstStart) {
            firstStart = false;
            PlayerEvents.send("EVENT_TYPE_ON_START", adData.request);
        }
    }

    protected void show() {
        showContent();
    }

    protected abstract void showFallback();

    public void showContent() {
        stopPlayback();
        holder.post(new ShowContentAction(this));
    }

    protected abstract void startPlayback();

    public void stopPlayback() {
        // Clearing pendingStart means a deliberate stop is not later reported as a failed start.
        pendingStart = false;
        cancelTimer();
        holder.post(new StopPlaybackAction(this));
    }

    protected void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void closeAfterComplete() {
        if (fullScreen) {
            // Setting the type to "auto" before finishing fills the transition URL's placeholder
            // with that value.
            adData.setTransitionType("auto");
            finishActivity();
        }
    }

    protected void finishActivity() {
        AdSession.end(adData.request, activity);
        activity.finish();
    }

    /**
     * "ON" always plays sound, and "default" plays only when no other music is active; any other
     * setting returns false.
     */
    public boolean shouldPlaySound(AdData data) {
        boolean musicActive = AudioUtil.getAudioManager(activity.getApplicationContext()).isMusicActive();
        boolean playSound;
        if ("ON".equals(data.soundSetting) || ("default".equals(data.soundSetting) && !musicActive)) {
            playSound = true;
        } else {
            playSound = false;
        }
        return playSound;
    }

    /**
     * Only inline (non-full-screen) players with data can show.
     */
    protected boolean canShow(AdData data) {
        boolean shouldShow = false;
        if (!fullScreen && data != null) {
            shouldShow = true;
        }
        return shouldShow;
    }

    /**
     * Returns 0 when the dispatcher no longer holds a view.
     */
    protected int getCurrentPosition() {
        PlayerView view = holder.get();
        return view == null ? 0 : view.videoView.getCurrentPosition();
    }

    protected void updateSurface() {
        if (!fullScreen) {
            holder.post(new SurfaceAction(this));
        }
    }
}
