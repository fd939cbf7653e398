// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.common.helper;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNodes {

    /** The nodes of the list whose name is the given name, in order. */
    public static ArrayList<Node> findByName(String name, NodeList nodes) {
        ArrayList<Node> found = new ArrayList<Node>();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (name.equals(nodes.item(i).getNodeName())) {
                found.add(nodes.item(i));
            }
        }
        return found;
    }
}
