// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.model;

import org.w3c.dom.Node;

/** A file the ad uses, read from an Asset element's "url" attribute. */
public class AdAsset {
    public String url;

    public AdAsset(Node node) {
        url = XmlUtil.attributes(node).get("url");
    }
}
