// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

import android.app.Activity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import jp.co.adsdk.lib.ads.video.core.AdRequest2;

/** The keys of the requests whose full-screen playback has begun and not yet ended. */
public class AdSession {
    public static final Set<String> active = Collections.synchronizedSet(new HashSet<String>());

    public static void begin(AdRequest2 request, Activity activity) {
        active.add(request.key());
    }

    public static void end(AdRequest2 request, Activity activity) {
        active.remove(request.key());
    }
}
