// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.model;

import org.w3c.dom.Node;

/** A video rendition: Unit element attributes "url", "width" and "height". */
public class AdUnit {
    public String url;
    public String width;
    public String height;

    public AdUnit(Node node) {
        java.util.HashMap<String, String> attrs = XmlUtil.attributes(node);
        url = attrs.get("url");
        width = attrs.get("width");
        height = attrs.get("height");
    }
}
