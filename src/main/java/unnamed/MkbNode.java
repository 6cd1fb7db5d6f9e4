/*
 * Builds a tree from a DOM node: its name attribute, upper-cased, becomes the name, child nodes
 * named item become MkbItem entries, and every other child node becomes a nested MkbNode built the
 * same way.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MkbNode {
    private String name;
    private List<MkbItem> items = new ArrayList<>();
    private List<MkbNode> children = new ArrayList<>();

    public MkbNode(Node node) {
        name = node.getAttributes().getNamedItem("name").getNodeValue().toUpperCase();
        NodeList childNodes = node.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            if (childNodes.item(i).getNodeName().equals("item")) {
                MkbItem item = new MkbItem(childNodes.item(i));
                // Items whose name is empty or equals either of the two fixed label names,
                // ignoring case, are dropped.
                if (!TextUtils.isEmpty(item.getName()) && !item.getName().equalsIgnoreCase("Код Станции")
                        && !item.getName().equalsIgnoreCase("Код МКБ-10"))
                    items.add(item);
            } else {
                children.add(new MkbNode(childNodes.item(i)));
            }
        }
    }

    public List<MkbItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public List<MkbNode> getChildren() {
        return children;
    }
}
