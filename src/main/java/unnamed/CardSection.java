/*
 * Keeps only the title attribute of a section element; DOM gives "" when it is missing.
 */
package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CardSection {
    private String title;

    public CardSection(Node node) {
        title = ((Element) node).getAttribute("title");
    }

    public String getTitle() {
        return title;
    }
}
