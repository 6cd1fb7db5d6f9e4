/*
 * Holds one part element read from parsed XML: its attributes, its full text as the page content,
 * the name attribute of its enclosing element, and a template resource id passed in by the caller.
 * All values are read once in the constructor and never change afterwards.
 */
package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A part element: its name, title and subtitle attributes, its text as the page content, the name
 * of its parent section, and the raw id of the page template it is shown with.
 */
public class Part {
    private String sectionName;
    private String name;
    private String title;
    private String subtitle;
    private String content;
    private int schemeRawRes;

    public Part(Node node, int schemeRawRes) {
        Element element = (Element) node;
        // The parent must itself be an Element, or this cast throws ClassCastException.
        sectionName = ((Element) node.getParentNode()).getAttribute("name");
        name = element.getAttribute("name");
        title = element.getAttribute("title");
        subtitle = element.getAttribute("subtitle");
        content = XmlUtils.getNodeText(node);
        this.schemeRawRes = schemeRawRes;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }

    public int getSchemeRawRes() {
        return schemeRawRes;
    }
}
