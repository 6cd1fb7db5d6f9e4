/*
 * Reads the equipment XML through XmlRepository.select and caches two lists, section names and
 * every part. Each getter runs its XPath query on its first call only and returns the same list
 * afterwards, so callers share one list per repository.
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
 * The equipment file, in the schema of the algorithm files.
 */
public class EquipmentsRepository extends XmlRepository {
    private List<Section> sections;
    private List<Part> parts;

    public EquipmentsRepository(Context context) {
        super(context, R.raw.equipments);
    }

    public List<Section> getSections() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (sections == null) {
            NodeList nodes = select("/root/section");
            sections = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                // Section names are upper-cased, e.g. a name attribute "Oxygen" becomes "OXYGEN".
                sections.add(new Section(nodes.item(i)
                        .getAttributes().getNamedItem("name").getNodeValue().toUpperCase()));
            }
        }
        return sections;
    }

    public List<Part> getParts() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (parts == null) {
            // Selects the parts of all sections together, in document order, and builds each with
            // the algorithm scheme resource.
            NodeList nodes = select("/root/section/part");
            parts = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                parts.add(new Part(nodes.item(i), R.raw.algorithms_sheme));
            }
        }
        return parts;
    }
}
