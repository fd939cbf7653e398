// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.model;

import java.util.ArrayList;

import org.w3c.dom.Node;

import jp.co.adsdk.lib.ads.video.core.model.TrackingEvent;
import jp.co.adsdk.lib.common.helper.StringUtil;
import jp.co.adsdk.lib.common.helper.XmlNodes;
import jp.co.adsdk.lib.common.time.TimeFormatter;

/**
 * A Group element: MediaInfo (attribute "duration" as a time string), Unit, Transition and Extra
 * (URL as text) and Tracking children.
 */
public class AdGroup {
    public static class MediaInfo {
        public long duration;
    }

    public static class Link {
        public String url;

        Link(Node node) {
            url = StringUtil.clean(node.getTextContent());
        }
    }

    public MediaInfo mediaInfo;
    public ArrayList<AdUnit> units = new ArrayList<AdUnit>();
    public Link transition;
    public ArrayList<Link> extras = new ArrayList<Link>();
    public ArrayList<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();

    public AdGroup(Node node) {
        for (Node n : XmlNodes.findByName("MediaInfo", node.getChildNodes())) {
            String d = XmlUtil.attributes(n).get("duration");
            mediaInfo = new MediaInfo();
            mediaInfo.duration = d == null ? 0 : (long) TimeFormatter.parse(d);
        }
        for (Node n : XmlNodes.findByName("Unit", node.getChildNodes())) {
            units.add(new AdUnit(n));
        }
        for (Node n : XmlNodes.findByName("Transition", node.getChildNodes())) {
            transition = new Link(n);
        }
        for (Node n : XmlNodes.findByName("Extra", node.getChildNodes())) {
            extras.add(new Link(n));
        }
        for (Node n : XmlNodes.findByName("Tracking", node.getChildNodes())) {
            trackingEvents.add(new TrackingEvent(n));
        }
    }
}
