// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.ads.video.core.model;

import org.w3c.dom.Node;

import jp.co.a.a.b.a.a.model.AdData;
import jp.co.adsdk.lib.common.helper.StringUtil;
import jp.co.adsdk.lib.common.http.HttpClient;
import jp.co.adsdk.lib.common.time.TimeFormatter;

/**
 * One tracking URL of an ad: its event type, its offset in ms (for "progress" events) and the URL
 * to call. "${position}" in a URL is replaced by the playback position.
 */
public class TrackingEvent {
    public String type;
    public double offset;
    public String url;

    /** Reads a Tracking element: attributes "event" and "offset", the URL as its text. */
    public TrackingEvent(Node node) {
        Node attr = node.getAttributes().getNamedItem("event");
        type = attr == null ? null : attr.getTextContent();
        attr = node.getAttributes().getNamedItem("offset");
        offset = attr == null ? 0 : TimeFormatter.parse(attr.getTextContent());
        url = StringUtil.clean(node.getTextContent());
    }

    public void send(int position) {
        HttpClient.request("GET", StringUtil.replace(url, "${position}", TimeFormatter.format(position)), null, 5000f, null);
    }

    /** Calls the URLs of the ad's events of the given type; log is accepted and not used. */
    public static void send(AdData adData, String type, int position, boolean log) {
        for (TrackingEvent event : adData.group.trackingEvents) {
            if (type.equals(event.type)) {
                event.send(position);
            }
        }
    }
}
