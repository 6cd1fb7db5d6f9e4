/*
 * Loads one raw XML resource into a DOM Document on the first select call and evaluates XPath
 * expressions against it; subclasses pass the resource id and run their queries through select.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A raw XML resource, parsed on first use and then kept, queried with XPath.
 */
public class XmlRepository {
    private final Context context;
    private final int rawRes;
    /**
     * Null until the first successful parse; a parse that throws leaves it null, so the next
     * select tries again.
     */
    private Document document;

    protected XmlRepository(Context context, int rawRes) {
        this.context = context;
        this.rawRes = rawRes;
    }

    protected NodeList select(String expression) throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (document == null) {
            // The stream is closed when the try block ends, after parsing has read it.
            try (InputStream stream = context.getResources().openRawResource(rawRes)) {
                InputSource inputSource = new InputSource(stream);
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputSource);
            }
        }
        // A new XPath is made on each call, and the matching nodes are returned as a node set.
        return (NodeList) XPathFactory.newInstance().newXPath().evaluate(expression, document, XPathConstants.NODESET);
    }
}
