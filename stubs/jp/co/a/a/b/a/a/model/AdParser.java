// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.model;

import java.util.ArrayList;

import org.w3c.dom.Node;

import jp.co.adsdk.lib.common.helper.XmlNodes;

/** Reads an ad element's Asset, Group and Creative children. */
public class AdParser {

    public static ArrayList<AdAsset> parseAssets(Node node) {
        ArrayList<AdAsset> assets = new ArrayList<AdAsset>();
        for (Node n : XmlNodes.findByName("Asset", node.getChildNodes())) {
            assets.add(new AdAsset(n));
        }
        return assets;
    }

    public static ArrayList<AdGroup> parseGroups(Node node) {
        ArrayList<AdGroup> groups = new ArrayList<AdGroup>();
        for (Node n : XmlNodes.findByName("Group", node.getChildNodes())) {
            groups.add(new AdGroup(n));
        }
        return groups;
    }

    /** The first Creative child, or null without one. */
    public static AdCreative parseCreative(Node node) {
        ArrayList<Node> nodes = XmlNodes.findByName("Creative", node.getChildNodes());
        return nodes.size() == 0 ? null : new AdCreative(nodes.get(0));
    }
}
