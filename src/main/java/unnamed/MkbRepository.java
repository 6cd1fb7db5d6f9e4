/*
 * Lists the top-level section elements of the mkb raw XML resource as MkbNode objects, one per
 * element in document order; the list is built on the first getClasses call and kept for later
 * calls.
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
 * The МКБ-10 classes: top-level sections of the raw file, each with its items and subclasses.
 */
public class MkbRepository extends XmlRepository {
    private List<MkbNode> classes;

    public MkbRepository(Context context) {
        super(context, R.raw.mkb);
    }

    public List<MkbNode> getClasses() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        // Built once, so every later call returns the same list object without querying again.
        if (classes == null) {
            NodeList nodes = select("/root/section");
            classes = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                classes.add(new MkbNode(nodes.item(i)));
            }
        }
        return classes;
    }
}
