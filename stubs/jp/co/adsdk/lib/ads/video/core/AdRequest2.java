// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.ads.video.core;

/** What the app asked to show: the ad's id, texts, links and size. */
public class AdRequest2 {
    public String id;
    public String text;
    public String title;
    public String linkUrl;
    public String iconUrl;
    public int width;
    public int height;
    public boolean includeSound;

    /** Identifies the request (its ad id and size), e.g. as a cache key for the loaded video. */
    public String key() {
        return id + "_" + width + "x" + height;
    }
}
