/*
 * A CardData built from a state part node; getPageParam hands back getContent unchanged.
 */
package unnamed;

import org.w3c.dom.Node;

/**
 * A state part: its page is the template named by getSchemeRawRes filled with getPageParam.
 */
public class StatePart extends CardData {
    public StatePart(Node node, int schemeRawRes) {
        super(node, schemeRawRes);
    }

    public String getPageParam() {
        return getContent();
    }
}
