/*
 * Reads the title of the part node's grandparent, the section element above its parts element, so
 * the node must sit two levels below an element.
 */
package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A part of the sections/section/parts/part schema; its section is named by the title attribute.
 */
public class CardData extends Part {
    private String sectionTitle;

    public CardData(Node node, int schemeRawRes) {
        super(node, schemeRawRes);
        sectionTitle = ((Element) node.getParentNode().getParentNode()).getAttribute("title");
    }

    public String getSectionTitle() {
        return sectionTitle;
    }
}
