/*
 * Builds one ad creative from its XML element. The constructor reads attributes and the first
 * matching child elements into public fields, applying defaults, but only when the service
 * attribute names one of the two supported services; otherwise every field keeps its Java default.
 * After construction the owner calls computeDuration with the media length to turn durationOffset
 * into durationMs. sendDurationEvent later reports playback time: it fills a ${duration}
 * placeholder into durationUrl and issues a GET, and the creative's fetching flag suppresses
 * repeated logged requests.
 */
package jp.co.a.a.b.a.a.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Node;

import jp.co.adsdk.lib.common.http.HttpClient;
import jp.co.adsdk.lib.common.helper.StringUtil;
import jp.co.adsdk.lib.common.helper.XmlNodes;
import jp.co.adsdk.lib.common.time.TimeFormatter;

public class AdCreative {
    /**
     * Either a time string or a share of the media length such as "50%". It is copied from the
     * video info or the end-card info depending on the service, and stays null when the service
     * was not recognised.
     */
    public String durationOffset;
    public String durationUrl;
    /**
     * Set only by computeDuration, so it stays 0 until then, and also when durationOffset is null.
     */
    public double durationMs;
    public String destinationUrl;
    public String replaceType;
    public String replaceWidth;
    public String replaceHeight;
    public String replaceText;
    public String iconUrl;
    public String buttonText;
    public String batsuButtonUrl;
    public String lpBackgroundUrl;
    public String playType;
    private AdVideoInfo videoInfo;
    public AdEndCardInfo endCardInfo;
    public boolean autoRepeat;
    public boolean includeSound;
    public String soundSetting;
    public float volumeRatio;
    public String orientation;
    public boolean batsuEnabled;
    public boolean lpEnabled;
    public float batsuSeconds;
    public String titleText;
    public String bodyText;
    public String service;
    /**
     * Set before every duration request is sent; while it is true, further logged requests for
     * this creative are skipped.
     */
    boolean fetching;

    public AdCreative(Node node) {
        Node attr = node.getAttributes().getNamedItem("service");
        // isUnknownService is true for a missing attribute, so attr is non-null inside this block.
        if(!this.isUnknownService(attr)) {
            this.service = attr.getTextContent();
            attr = node.getAttributes().getNamedItem("playType");
            this.playType = attr == null ? null : attr.getTextContent();
            attr = node.getAttributes().getNamedItem("isAutoRepeat");
            // Boolean attributes count as true only for the exact text "true"; "TRUE" or "1" read
            // as false.
            this.autoRepeat = attr == null ? false : attr.getTextContent().equals("true");
            attr = node.getAttributes().getNamedItem("soundSetting");
            this.soundSetting = attr == null ? "default" : attr.getTextContent();
            attr = node.getAttributes().getNamedItem("volumeRatio");
            // Numeric attributes go through Float.parseFloat, so a non-numeric value throws
            // NumberFormatException out of the constructor.
            this.volumeRatio = attr == null ? 1f : Float.parseFloat(attr.getTextContent());
            attr = node.getAttributes().getNamedItem("orientation");
            this.orientation = attr == null ? "auto" : attr.getTextContent();
            attr = node.getAttributes().getNamedItem("enableBatsuButton");
            this.batsuEnabled = attr == null ? false : attr.getTextContent().equals("true");
            attr = node.getAttributes().getNamedItem("enableLPButton");
            // Unlike the other flags, the LP button defaults to enabled when the attribute is
            // absent.
            this.lpEnabled = attr == null ? true : attr.getTextContent().equals("true");
            attr = node.getAttributes().getNamedItem("batsuButtonSec");
            this.batsuSeconds = attr == null ? 5f : Float.parseFloat(attr.getTextContent());
            Node child = this.findLpButtonText(node);
            // With no button-text element, a fixed default label is used.
            this.buttonText = child == null ? "\u3082\u3063\u3068\u898b\u308b" : StringUtil.clean(child.getTextContent());
            child = this.findLpButtonBg(node);
            this.lpBackgroundUrl = child == null ? null : StringUtil.clean(child.getTextContent());
            child = this.findBatsuButton(node);
            this.batsuButtonUrl = child == null ? null : StringUtil.clean(child.getTextContent());
            child = this.findTitle(node);
            // Title and body text are decoded before cleaning, unlike the URL children, which are
            // only cleaned.
            this.titleText = child == null ? null : StringUtil.clean(StringUtil.decode(child.getTextContent()));
            child = this.findText(node);
            this.bodyText = child == null ? null : StringUtil.clean(StringUtil.decode(child.getTextContent()));
            child = AdCreative.findChildNode(node, "IconURL");
            this.iconUrl = child != null ? StringUtil.clean(child.getTextContent()) : null;
            attr = node.getAttributes().getNamedItem("isIncludeSound");
            this.includeSound = attr == null ? false : attr.getTextContent().equals("true");
            this.parseReplaceImage(node);
            this.parseDestination(node);
            // Both info objects are built from the same creative element, and their duration
            // fields feed the service choice below.
            this.videoInfo = new AdVideoInfo(node);
            this.endCardInfo = new AdEndCardInfo(node);
            // The duration report's offset and URL depend on the service: video info for "lodeo",
            // end-card info for "ap11".
            if("lodeo".equals(this.service)) {
                this.durationOffset = this.videoInfo.durationOffset;
                this.durationUrl = this.videoInfo.durationUrl;
            }
            else if("ap11".equals(this.service)) {
                this.durationOffset = this.endCardInfo.durationOffset;
                this.durationUrl = this.endCardInfo.durationUrl;
            }
        }
    }

    /**
     * Returns the first node that XmlNodes.findByName matches among the children, or null when
     * there is none; any later duplicates are ignored.
     */
    private static Node findChildNode(Node node, String name) {
        ArrayList<Node> nodes = XmlNodes.findByName(name, node.getChildNodes());
        return nodes.size() > 0 ? nodes.get(0) : null;
    }

    /**
     * A value with "%" is a share of mediaDuration, truncated to a whole number. For example,
     * "50%" with mediaDuration = 30000 gives 15000. Any other value is parsed as a time string.
     * With durationOffset null, durationMs is left unchanged.
     */
    public void computeDuration(long mediaDuration) {
        if(this.durationOffset != null) {
            if(!this.durationOffset.contains("%")) {
                this.durationMs = TimeFormatter.parse(this.durationOffset);
            }
            else {
                // The "%" sign is removed and the rest is parsed as a float, so "12.5%" of 1000
                // gives 125. A malformed number throws NumberFormatException.
                this.durationMs = (long) (Float.parseFloat(this.durationOffset.replace("%", "")) * mediaDuration / 100.0F);
            }
        }
    }

    /**
     * The duration is formatted with TimeFormatter and substituted for ${duration}. The log flag
     * is always true on this path, so the fetching guard applies.
     */
    public static void sendDurationEvent(AdData adData, int duration) {
        HashMap<String, String> map = new HashMap<String, String>();
        String formatted = TimeFormatter.format(duration);
        map.put("${duration}", formatted);
        AdCreative.sendRequest(adData, map, true);
    }

    private static void sendRequest(AdData adData, HashMap<String, String> map, boolean log) {
        AdCreative creative = adData.creative;
        // A call with log false bypasses the guard but still sets fetching, which blocks later
        // logged calls.
        if(!log || !creative.fetching) {
            creative.fetching = true;
            // The URL is built from the placeholder map, the default API parameters and
            // durationUrl. The GET has a 5000 timeout and reports to an AdFetchListener that holds
            // this creative.
            HttpClient.request("GET", XmlUtil.buildUrl(map, ApiUrls.defaultParams, creative.durationUrl), null, 5000f, new AdFetchListener(creative));
        }
    }

    /**
     * True when the attribute is missing or its text is anything other than "lodeo" or "ap11"; the
     * comparison is exact and case-sensitive.
     */
    private boolean isUnknownService(Node node) {
        return node == null || !"lodeo".equals(node.getTextContent()) && !"ap11".equals(node.getTextContent());
    }

    /**
     * Only the first ReplaceImage element is read, and any attribute it lacks leaves the matching
     * field null. A missing width or height makes AdData's banner readiness check fail.
     */
    private void parseReplaceImage(Node node) {
        ArrayList<Node> nodes = XmlNodes.findByName("ReplaceImage", node.getChildNodes());
        if(nodes.size() > 0) {
            HashMap<String, String> map = XmlUtil.attributes(nodes.get(0));
            this.replaceType = map.get("creativeType");
            this.replaceWidth = map.get("width");
            this.replaceHeight = map.get("height");
            this.replaceText = map.get("text");
        }
    }

    private Node findBatsuButton(Node node) {
        ArrayList<Node> nodes = XmlNodes.findByName("BatsuButtonResource", node.getChildNodes());
        return nodes.size() > 0 ? nodes.get(0) : null;
    }

    private Node findLpButtonBg(Node node) {
        ArrayList<Node> nodes = XmlNodes.findByName("LPButonBGResource", node.getChildNodes());
        return nodes.size() > 0 ? nodes.get(0) : null;
    }

    private Node findLpButtonText(Node node) {
        ArrayList<Node> nodes = XmlNodes.findByName("LPButonText", node.getChildNodes());
        return nodes.size() > 0 ? nodes.get(0) : null;
    }

    private Node findTitle(Node node) {
        ArrayList<Node> nodes = XmlNodes.findByName("Title", node.getChildNodes());
        return nodes.size() > 0 ? nodes.get(0) : null;
    }

    private Node findText(Node node) {
        ArrayList<Node> nodes = XmlNodes.findByName("Text", node.getChildNodes());
        return nodes.size() > 0 ? nodes.get(0) : null;
    }

    /**
     * The destination URL comes from the element's "text" attribute, not from its text content;
     * AdData fetches it after parsing when it is present.
     */
    private void parseDestination(Node node) {
        ArrayList<Node> nodes = XmlNodes.findByName("Destination", node.getChildNodes());
        if(nodes.size() != 0) {
            this.destinationUrl = XmlUtil.attributes(nodes.get(0)).get("text");
        }
    }
}
