/*
 * Wraps a DOM node as an item holding its upper-cased title attribute, its text from
 * XmlUtils.getNodeText and a caller-supplied int.
 */
package unnamed;

import org.w3c.dom.Node;

public class XmlItem {
    private String title;
    private String content;
    private int schemeRawRes;

    public XmlItem(Node node, int schemeRawRes) {
        // Throws NullPointerException when the node has no attributes or no title attribute;
        // toUpperCase uses the default locale.
        title = node.getAttributes().getNamedItem("title").getNodeValue().toUpperCase();
        content = XmlUtils.getNodeText(node);
        this.schemeRawRes = schemeRawRes;
    }

    public String getTitle(){
        return title;
    }

    public String getContent(){
        return content;
    }

    public int getSchemeRawRes() {
        return schemeRawRes;
    }
}
