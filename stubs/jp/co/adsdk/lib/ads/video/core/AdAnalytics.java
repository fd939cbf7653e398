// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.ads.video.core;

import android.os.SystemClock;

/** Notes when a full-screen video ad started playing. */
public class AdAnalytics {
    public static long startedAt = -1;
    public static int startCount;

    public static synchronized void start() {
        startedAt = SystemClock.elapsedRealtime();
        startCount++;
    }
}
