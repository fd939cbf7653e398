// Stand-in for the Google Analytics SDK: records hits, sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every hit it is sent. Each recorded hit is a copy of the sent map plus "trackingId" and,
 * when one is set, "screenName". {@link #sentHits} holds the hits of all trackers in order.
 */
public class Tracker {
    public static final String TRACKING_ID = "trackingId";
    public static final String SCREEN_NAME = "screenName";

    /** Hits sent by any tracker, oldest first. */
    public static final List<Map<String, String>> sentHits =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Hits sent by this tracker, oldest first. */
    public final List<Map<String, String>> hits =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put(TRACKING_ID, trackingId);
        if (screenName != null) {
            hit.put(SCREEN_NAME, screenName);
        }
        hits.add(hit);
        sentHits.add(hit);
    }
}
