/*
 * Turns one ad XML node into a flat ad record. The constructor parses the assets, the first group,
 * the creative and the first unit through AdParser, and copies the creative's settings into its
 * own fields. It then builds the AdRequest2 that players use and starts an asynchronous GET of the
 * destination URL when one exists. Any exception during this work is caught and marks the record
 * failed, which makes isPlayable return false. Players find the record again through the static
 * adsById map, looked up by the id that toRequest copies from hashId.
 */
package jp.co.a.a.b.a.a.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Node;

import jp.co.adsdk.lib.common.http.HttpClient;
import jp.co.adsdk.lib.common.helper.StringUtil;
import jp.co.adsdk.lib.ads.video.core.AdRequest2;

public class AdData extends AdParser {

    /**
     * Shared registry that findById reads by AdRequest2 id.
     */
    public static HashMap<String, AdData> adsById = new HashMap<>();
    public AdRequest2 request;
    public String hashId;
    public String unitUrl;
    public String adText;
    public String playType;
    public boolean autoRepeat;
    public float batsuSeconds;
    public boolean lpEnabled;
    public boolean includeSound;
    public String soundSetting;
    public String orientation;
    public boolean batsuEnabled;
    public float volumeRatio;
    public Drawable thumbnail;
    public Drawable iconDrawable;
    public Drawable bannerDrawable;
    private String templateUrl;
    public String localVideoPath;
    public String linkUrl;
    public String extraUrl;
    public String lpBackgroundUrl;
    public String buttonText;
    public String batsuButtonUrl;
    public String videoUrl;
    public double duration;
    public AdData parent;
    /**
     * Set when construction throws; once it is set, both readiness checks return false.
     */
    private boolean failed;
    private String transitionType;
    public Node xmlNode;
    public ArrayList<AdAsset> assets;
    public String adId;
    public AdGroup group;
    public AdCreative creative;
    public AdUnit unit;

    public AdData(Node node, Context context) {
        this.failed = false;
        try {
            this.xmlNode = node;
            // The id is a digest of the node's hash code string, so two records built from the
            // same node object get the same hashId.
            this.hashId = StringUtil.digest(String.valueOf(this.xmlNode.hashCode()));
            this.adId = XmlUtil.attributes(node).get("id");
            this.assets = AdParser.parseAssets(this.xmlNode);
            ArrayList<AdGroup> groups = AdParser.parseGroups(this.xmlNode);
            this.group = groups.size() == 0 ? null : groups.get(0);
            this.creative = AdParser.parseCreative(this.xmlNode);
            // This must run before duration is copied from the creative below; otherwise duration
            // would read 0.
            this.creative.computeDuration(this.group.mediaInfo.duration);
            // Only the first unit and the first extra are used, and an empty list gives null.
            this.unit = this.group.units.size() == 0 ? null : this.group.units.get(0);
            this.unitUrl = this.unit == null ? null : this.unit.url;
            this.adText = this.creative == null ? null : this.creative.replaceText;
            this.templateUrl = this.group.transition == null ? null : this.group.transition.url;
            this.extraUrl = this.group.extras.size() == 0 ? null : this.group.extras.get(0).url;
            this.playType = this.creative == null ? null : this.creative.playType;
            this.autoRepeat = this.creative == null ? true : this.creative.autoRepeat;
            // linkUrl is taken from the creative's body text.
            this.linkUrl = this.creative == null ? null : this.creative.bodyText;
            this.includeSound = this.creative.includeSound;
            this.soundSetting = this.creative == null ? null : this.creative.soundSetting;
            this.volumeRatio = this.creative == null ? null : this.creative.volumeRatio;
            this.orientation = this.creative == null ? "auto" : this.creative.orientation;
            this.batsuEnabled = this.creative == null ? true : this.creative.batsuEnabled;
            this.lpEnabled = this.creative == null ? true : this.creative.lpEnabled;
            this.batsuSeconds = this.creative == null ? 5.0F : this.creative.batsuSeconds;
            this.buttonText = this.creative == null ? "\u3082\u3063\u3068\u898b\u308b" : this.creative.buttonText;
            this.duration = this.creative == null ? 0.0 : this.creative.durationMs;
            this.batsuButtonUrl = this.creative == null ? null : this.creative.batsuButtonUrl;
            this.lpBackgroundUrl = this.creative == null ? null : this.creative.lpBackgroundUrl;
            // toRequest parses the unit's width and height as integers, so a missing unit or a
            // non-numeric size throws here and the record is marked failed.
            this.request = AdData.toRequest(this);
            if((this.creative == null) || (this.creative.destinationUrl == null)) {
                return;
            }
            // This runs only after every field is set, so DataCallback receives a complete record.
            // The GET uses a 5000 timeout.
            HttpClient.request("GET", this.creative.destinationUrl, null, 5000.0F, new DataCallback(this, context));
        }
        catch(Exception e) {
            this.failed = true;
        }
    }

    public static synchronized HashMap<String, AdData> getAdsById() {
        return AdData.adsById;
    }

    /**
     * Returns null when no record is registered under request.id.
     */
    public static AdData findById(AdRequest2 request) {
        return AdData.getAdsById().get(request.id);
    }

    public static AdRequest2 toRequest(AdData adData) {
        AdRequest2 ret = new AdRequest2();
        ret.id = adData.hashId;
        ret.text = adData.adText;
        ret.width = Integer.parseInt(adData.unit.width);
        ret.height = Integer.parseInt(adData.unit.height);
        ret.title = adData.creative.titleText;
        ret.linkUrl = adData.linkUrl;
        ret.iconUrl = adData.creative.iconUrl;
        ret.includeSound = adData.includeSound;
        return ret;
    }

    /**
     * Banner play needs everything full play needs, plus the creative's replacement width and
     * height.
     */
    private boolean isBannerReady() {
        boolean ready = false;
        if(this.failed) {
            ready = false;
        }
        else if(this.adId == null) {
            ready = false;
        }
        else if((this.group == null) || (this.group.mediaInfo == null) || (this.group.units.size() <= 0)) {
            ready = false;
        }
        else {
            // A single unit without a width or height fails the whole check, even if the first
            // unit is complete.
            Iterator<AdUnit> iterator = this.group.units.iterator();
            while(iterator.hasNext()) {
                AdUnit candidate = iterator.next();
                if((candidate.width == null) || (candidate.height == null)) {
                    return false;
                }
            }

            if((this.creative.replaceWidth == null) || (this.creative.replaceHeight == null)) {
                ready = false;
            }
            else {
                ready = true;
            }
        }

        return ready;
    }

    private boolean isFullReady() {
        boolean ready = false;
        if(this.failed) {
            ready = false;
        }
        else if(this.adId == null) {
            ready = false;
        }
        else if((this.group == null) || (this.group.mediaInfo == null) || (this.group.units.size() <= 0)) {
            ready = false;
        }
        else {
            Iterator<AdUnit> iterator = this.group.units.iterator();
            while(iterator.hasNext()) {
                AdUnit candidate = iterator.next();
                if((candidate.width == null) || (candidate.height == null)) {
                    return false;
                }
            }

            ready = true;
        }

        return ready;
    }

    public void setTransitionType(String transitionType) {
        this.transitionType = transitionType;
    }

    public String getTransitionUrl() {
        // When a transition type is set, it replaces the ${transitionType} placeholder in the
        // template URL; for example, after setTransitionType("auto") the placeholder becomes
        // "auto".
        return this.transitionType == null ? this.templateUrl : StringUtil.replace(this.templateUrl, "${transitionType}", this.transitionType);
    }

    public String getVideoSource() {
        // The local path is preferred only if the file exists on disk; otherwise the unit's URL is
        // used.
        return this.hasLocalVideo() ? this.localVideoPath : this.unitUrl;
    }

    /**
     * playType "banner" or "full" selects the readiness check. Any other value, a null creative,
     * or an exception from the check gives false.
     */
    public boolean isPlayable() {
        boolean playable = false;
        try {
            if (this.creative!=null && this.creative.playType!=null) {
                if (this.creative.playType.equals("banner")) {
                    playable = this.isBannerReady();
                } else if (this.creative.playType.equals("full")) {
                    playable = this.isFullReady();
                }
            }
        }
        catch(Exception e) {
            playable = false;
        }

        return playable;
    }

    public boolean hasLocalVideo() {
        return this.localVideoPath == null ? false : new File(this.localVideoPath).exists();
    }

    public Drawable getThumbnail() {
        return this.thumbnail;
    }
}
