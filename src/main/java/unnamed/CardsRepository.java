/*
 * Loads the cards XML from a raw resource, parses it once into a DOM Document and builds lists of
 * card wrappers from it. getParts and getSections each query the shared Document with XPath and
 * keep their result, so later calls return the same list object without parsing or querying again.
 * The singleton keeps the Context it was first created with, and every lookup goes through
 * loadDocument to reach the parsed tree.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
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

public class CardsRepository {
    private static volatile CardsRepository instance;

    private Context context;
    private Document document;
    private List<CardSection> sections;
    private List<CardData> parts;

    private CardsRepository(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored; contexts passed on later calls are ignored once the
     * instance exists.
     */
    public static CardsRepository getInstance(Context context) {
        // A local copy means the volatile field is read once on the common path, and the value
        // returned is the one that was checked.
        CardsRepository localInstance = instance;
        if (localInstance == null) {
            synchronized (CardsRepository.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = instance = new CardsRepository(context);
                }
            }
        }
        return localInstance;
    }

    /**
     * Метод для получения объекта Document из ресурсов приложения
     */
    public Document loadDocument() throws IOException, ParserConfigurationException, SAXException {
        // If parsing throws, document stays null, so the next call tries to parse the resource
        // again.
        if (document == null) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // try-with-resources closes the raw resource stream whether or not parse succeeds.
            try (InputStream stream = context.getResources().openRawResource(R.raw.cards)) {
                InputSource is = new InputSource(stream);
                DocumentBuilder builder = factory.newDocumentBuilder();
                document = builder.parse(is);
            }
        }
        return document;
    }

    /**
     * Метод для извлечения частей разделов из объекта Document
     */
    public List<CardData> getParts() throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        if (parts == null) {
            XPath xpath = XPathFactory.newInstance().newXPath();
            // Matches part elements under every section, so parts of all sections end up in one
            // flat list in document order.
            String expression = "/sections/section/parts/part";

            NodeList nodeList = (NodeList) xpath.evaluate(expression, loadDocument(), XPathConstants.NODESET);
            parts = new ArrayList<>();
            for (int i = 0; i < nodeList.getLength(); i++) {
                // Every part is wrapped together with the same R.raw.cards_sheme resource id.
                parts.add(new CardData(nodeList.item(i), R.raw.cards_sheme));
            }
        }
        return parts;
    }

    /**
     * Метод для извлечения разделов из объекта Document
     */
    public List<CardSection> getSections() throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        if (sections == null) {
            XPath xpath = XPathFactory.newInstance().newXPath();
            // One CardSection per section element, in document order; an empty match gives an
            // empty list that is still cached.
            String expression = "/sections/section";

            NodeList nodeList = (NodeList) xpath.evaluate(expression, loadDocument(), XPathConstants.NODESET);
            sections = new ArrayList<>();
            for (int i = 0; i < nodeList.getLength(); i++) {
                sections.add(new CardSection(nodeList.item(i)));
            }
        }
        return sections;
    }
}
