/*
 * Holds one preparation element's title, name, fullName, latName and description attributes, read
 * once in the constructor; the getters only return them.
 */
package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Preparation {
    private String title;
    private String name;
    private String fullName;
    private String latName;
    private String description;

    /**
     * The node must be an Element; each field takes the attribute of the same name, so renaming an
     * attribute in the XML empties the matching field.
     */
    public Preparation(Node node) {
        Element element = (Element) node;
        title = element.getAttribute("title");
        name = element.getAttribute("name");
        fullName = element.getAttribute("fullName");
        latName = element.getAttribute("latName");
        description = element.getAttribute("description");
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLatName() {
        return latName;
    }

    public String getDescription() {
        return description;
    }
}
