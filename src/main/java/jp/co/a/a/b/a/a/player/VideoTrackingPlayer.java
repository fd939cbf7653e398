/*
 * Adds tracking reports to the base player. At construction it registers a progress callback for
 * each "progress" tracking event of the ad's group, plus one for the creative's duration report;
 * subclasses implement addProgressEvent to fire them at those offsets. trackPlayback receives the
 * current duration and position, sends start once, and then sends each quartile once.
 * sendCompleteEvent reports completion before closing a full-screen ad.
 */
package jp.co.a.a.b.a.a.player;

import android.app.Activity;

import java.util.Iterator;

import jp.co.adsdk.lib.common.util.ResponseCallback;
import jp.co.adsdk.lib.ads.video.core.AdRequest2;
import jp.co.a.a.b.a.a.model.AdData;
import jp.co.adsdk.lib.ads.video.core.model.TrackingEvent;

public abstract class VideoTrackingPlayer extends VideoPlayerBase {
   boolean tracked;

   public VideoTrackingPlayer(AdRequest2 request, PlayerView view, Activity activity) {
      super(request, view, activity);
      this.trackProgress(this.adData);
      this.trackDuration(this.adData);
   }

   /**
    * No duration callback is registered when the duration is 0 or the offset is exactly "100%".
    */
   private void trackDuration(AdData data) {
      if(data.duration != 0) {
         if(!"100%".equals(data.creative.durationOffset)) {
            this.addProgressEvent(data.duration, new DurationListener(this, data));
         }
      }

   }

   private void trackProgress(AdData data) {
      Iterator<TrackingEvent> iterator = data.group.trackingEvents.iterator();
      while(iterator.hasNext()) {
         TrackingEvent event = iterator.next();
         if("progress".equals(event.type)) {
            this.addProgressEvent(event.offset, new ProgressListener(this, event));
         }
      }
   }

   protected abstract void addProgressEvent(double offset, ResponseCallback<Object> callback);

   protected void sendCompleteEvent(int position) {
      TrackingEvent.send(this.adData, "complete", position, true);
      this.closeAfterComplete();
   }

   protected void sendEvent(String eventName, int position) {
      TrackingEvent.send(this.adData, eventName, position, true);
   }

   protected void trackPlayback(int duration, int position) {
      // Start needs a duration above -1 and a position past 0, so it waits until playback has
      // actually moved.
      if((!this.started) && (duration > -1) && (position > 0)) {
         this.sendStart();
      }

      if(this.started && duration > 0) {
         // Example: position 3000 ms of 10000 ms gives a ratio of 0.3, which passes the
         // first-quartile threshold. An unknown (zero) duration gives no ratio.
         double ratio = (double)position / duration;
         // The else-if chain sends at most one quartile per call. A first call at ratio 0.8 sends
         // only firstQuartile; midpoint and third quartile follow on the next two calls.
         if((!this.firstQuartileSent) && (0.25 < ratio)) {
            this.sendFirstQuartile();
         }
         else if((!this.midpointSent) && (0.5 < ratio)) {
            this.sendMidpoint();
         }
         else if((!this.thirdQuartileSent) && (0.75 < ratio)) {
            this.sendThirdQuartile();
         }
      }
   }

   protected void sendStart() {
      this.started = true;
      // Start is always reported at position 0, whatever the actual position is.
      TrackingEvent.send(this.adData, "start", 0, true);
   }

   protected void sendFirstQuartile() {
      this.firstQuartileSent = true;
      TrackingEvent.send(this.adData, "firstQuartile", this.getCurrentPosition(), true);
   }

   protected void sendMidpoint() {
      this.midpointSent = true;
      TrackingEvent.send(this.adData, "midpoint", this.getCurrentPosition(), true);
   }

   protected void sendThirdQuartile() {
      this.thirdQuartileSent = true;
      TrackingEvent.send(this.adData, "thirdQuartile", this.getCurrentPosition(), true);
   }
}
