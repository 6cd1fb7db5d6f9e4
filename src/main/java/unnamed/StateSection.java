/*
 * A CardSection built from a state section node that adds nothing of its own.
 */
package unnamed;

import org.w3c.dom.Node;

public class StateSection extends CardSection {
    public StateSection(Node node) {
        super(node);
    }
}
