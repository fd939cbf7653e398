// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.model;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlUtil {

    /** The node's attributes by name (empty when it has none). */
    public static HashMap<String, String> attributes(Node node) {
        HashMap<String, String> map = new HashMap<String, String>();
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
            map.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        }
        return map;
    }

    /**
     * Appends the query parameters to the base URL and replaces each placeholder key of the map
     * by its value.
     */
    public static String buildUrl(HashMap<String, String> values, String params, String base) {
        String url = base;
        if (params != null && params.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + params;
        }
        for (Map.Entry<String, String> e : values.entrySet()) {
            url = url.replace(e.getKey(), e.getValue());
        }
        return url;
    }
}
