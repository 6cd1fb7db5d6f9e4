/*
 * Reads the instructions XML through XmlRepository: every /items/item node becomes an XmlItem
 * built with the algorithm scheme resource. The list is built on the first getItems call and the
 * same list is returned afterwards.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.galnovan.med.R;

public class InstructionsRepository extends XmlRepository {
    private List<XmlItem> items;

    public InstructionsRepository(Context context) {
        super(context, R.raw.instructions);
    }

    public List<XmlItem> getItems() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (items == null) {
            NodeList nodes = select("/items/item");
            items = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                items.add(new XmlItem(nodes.item(i), R.raw.algorithms_sheme));
            }
        }
        return items;
    }
}
