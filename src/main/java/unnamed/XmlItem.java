package unnamed;

import org.w3c.dom.Node;

public class XmlItem {
    private String title;
    private String content;
    private int index;

    public XmlItem(Node node, int index) {
        // Throws NullPointerException if the title attribute is absent. Upper-casing uses the
        // default locale.
        title = node.getAttributes().getNamedItem("title").getNodeValue().toUpperCase();
        content = XmlUtils.getNodeText(node);
        this.index = index;
    }

    public String getTitle(){
        return title;
    }

    public String getContent(){
        return content;
    }

    public int getIndex() {
        return index;
    }
}
