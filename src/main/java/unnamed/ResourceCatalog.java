/*
 * Parses the raw XML resource R.raw.preparations into a DOM Document once and turns each
 * /items/item node into a Preparation. A process-wide singleton caches both the Document and the
 * list. getItems calls getDocument, so the first getItems call does the parse and later calls
 * return the cached list.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ru.galnovan.med.R;

public class ResourceCatalog {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ResourceCatalog instance;

    private Context context;
    private Document document;
    private List<Preparation> items;

    private ResourceCatalog(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept, and contexts passed later are ignored.
     */
    public static ResourceCatalog getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceCatalog.class) {
                if (instance == null) {
                    instance = new ResourceCatalog(context);
                }
            }
        }
        return instance;
    }

    public List<Preparation> getItems() throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        // If the XPath evaluation or the parse throws, items stays null and the next call tries
        // again.
        if (items == null) {
            XPath xpath = XPathFactory.newInstance().newXPath();
            // Selects the item children of a root items element. With no matches the loop does not
            // run and an empty list is cached.
            NodeList nodes = (NodeList) xpath.evaluate("/items/item", getDocument(), XPathConstants.NODESET);
            items = new ArrayList<Preparation>();
            for (int i = 0; i < nodes.getLength(); i++) {
                items.add(new Preparation(nodes.item(i)));
            }
        }
        return items;
    }

    public Document getDocument() throws IOException, ParserConfigurationException, SAXException {
        if (document == null) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // try-with-resources closes the raw resource stream once parsing ends, whether or not
            // parse throws.
            try (InputStream stream = context.getResources().openRawResource(R.raw.preparations)) {
                final InputSource src = new InputSource(stream);
                document = factory.newDocumentBuilder().parse(src);
            }
        }
        return document;
    }

}
