/*
 * Reads the states raw XML. Section elements become StateSection objects, and part elements under
 * every section's parts become StatePart objects. Each list is built on its first request and
 * kept, and both queries share one parse through select.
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

/**
 * The states file, in the schema of the cards file.
 */
public class StatesRepository extends XmlRepository {
    private List<StateSection> sections;
    private List<StatePart> parts;

    public StatesRepository(Context context) {
        super(context, R.raw.states);
    }

    public List<StateSection> getSections() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        // Built once; later calls return the same list.
        if (sections == null) {
            NodeList nodes = select("/sections/section");
            sections = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                sections.add(new StateSection(nodes.item(i)));
            }
        }
        return sections;
    }

    public List<StatePart> getParts() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (parts == null) {
            // Parts of all sections come back as one flat list in document order, each given the
            // same algorithms_sheme template id.
            NodeList nodes = select("/sections/section/parts/part");
            parts = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                parts.add(new StatePart(nodes.item(i), R.raw.algorithms_sheme));
            }
        }
        return parts;
    }
}
