// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.model;

import org.w3c.dom.Node;

import jp.co.adsdk.lib.common.helper.StringUtil;
import jp.co.adsdk.lib.common.helper.XmlNodes;

/**
 * The creative's EndCard child: its text is the offset of the duration report (a time string or a
 * percentage), its "type" attribute the URL the report goes to (both null without one).
 */
public class AdEndCardInfo {
    public String durationOffset;
    public String durationUrl;

    public AdEndCardInfo(Node node) {
        for (Node n : XmlNodes.findByName("EndCard", node.getChildNodes())) {
            durationOffset = StringUtil.clean(n.getTextContent());
            durationUrl = XmlUtil.attributes(n).get("type");
        }
    }
}
