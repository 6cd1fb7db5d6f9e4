/*
 * Returns a node's text content, which joins the text of all its descendants.
 */
package unnamed;

import org.w3c.dom.Node;

public class XmlUtils {
    public static String getNodeText(Node node) {
        return node.getTextContent();
    }
}
