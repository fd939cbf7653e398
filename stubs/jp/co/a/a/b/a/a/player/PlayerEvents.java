// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.adsdk.lib.ads.video.core.AdRequest2;

/** Records the player events ("EVENT_TYPE_ON_START", ...) as "event:request key", oldest first. */
public class PlayerEvents {
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    public static void send(String event, AdRequest2 request) {
        sent.add(event + ":" + request.key());
    }
}
