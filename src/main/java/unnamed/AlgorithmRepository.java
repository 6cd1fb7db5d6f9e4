/*
 * Lazily parses five raw XML resources into DOM documents and turns them into lists of sections
 * and parts, keeping one shared instance. Each public getter evaluates an XPath query against its
 * document on the first call and caches the list. The matching private loader parses its resource
 * on first use and caches the document, so a section getter and a part getter of the same source
 * share one parse. Section lists hold the upper-cased name attribute of each /root/section
 * element. Part lists wrap each /root/section/part element together with a scheme resource id.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ru.galnovan.med.R;

public class AlgorithmRepository {
    /**
     * Volatile, so a thread that reads it outside the lock in getInstance sees a fully constructed
     * object.
     */
    private static volatile AlgorithmRepository instance;
    /**
     * Stored from the first getInstance call only; every loader opens its raw resource through it.
     */
    private Context context;
    /**
     * Each document stays null until its loader parses successfully, and is then reused for the
     * life of the instance.
     */
    private Document mainDocument;
    private Document onmpDocument;
    private Document extraDocument;
    private Document verkinDocument;
    private Document covidDocument;
    /**
     * Each list stays null until its getter first builds it. Later calls return the same list
     * object, so a change made by one caller is seen by every later caller.
     */
    private List<Section> mainSections;
    private List<Part> mainParts;
    private List<Section> onmpSections;
    private List<Part> onmpParts;
    private List<Section> verkinSections;
    private List<Part> verkinParts;
    private List<Section> covidSections;
    private List<Part> covidParts;
    private List<Part> extraParts;

    private AlgorithmRepository(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: the unlocked read skips synchronization once the instance exists,
     * and the second read inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static AlgorithmRepository getInstance(Context context) {
        AlgorithmRepository localInstance = instance;
        if (localInstance == null) {
            synchronized (AlgorithmRepository.class) {
                localInstance = instance;
                if (localInstance == null) {
                    // Only the first caller's context is kept; contexts passed on later calls are
                    // ignored.
                    instance = localInstance = new AlgorithmRepository(context);
                }
            }
        }
        return localInstance;
    }

    public List<Section> getMainSections() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        // If loading or the XPath evaluation throws, the field stays null and the next call tries
        // again.
        if (mainSections == null) {
            // Selects every section element directly under the root, in document order, which is
            // also the order of the returned list.
            NodeList nodes = (NodeList)
                    XPathFactory.newInstance().newXPath().evaluate("/root/section",
                    loadMainDocument(), XPathConstants.NODESET);
            mainSections = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                // A section without a name attribute makes getNamedItem return null, and the
                // chained getNodeValue call then throws NullPointerException. toUpperCase uses the
                // default locale.
                mainSections.add(new Section(nodes.item(i)
                        .getAttributes().getNamedItem("name").getNodeValue().toUpperCase()));
            }
        }
        return mainSections;
    }

    /**
     * Unlike the other sources, the extra document has no section getter; only its parts are
     * exposed.
     */
    public List<Part> getExtraParts() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (extraParts == null) {
            // The path skips the section level, so the parts of all sections come back as one flat
            // list in document order. For example, two sections holding three and two parts give
            // five entries.
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate("/root/section/part",
                    loadExtraDocument(), XPathConstants.NODESET);
            extraParts = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                // Extra parts are the only ones paired with the extra scheme resource; the main,
                // onmp, verkin and covid parts all use the common scheme.
                extraParts.add(new Part(nodes.item(i), R.raw.algorithms_extra_sheme));
            }
        }
        return extraParts;
    }

    public List<Part> getOnmpParts() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (onmpParts == null) {
            // Reads the same parsed document as getOnmpSections, so whichever of the two runs
            // first pays for the parse.
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate("/root/section/part",
                    loadOnmpDocument(), XPathConstants.NODESET);
            onmpParts = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                onmpParts.add(new Part(nodes.item(i), R.raw.algorithms_sheme));
            }
        }
        return onmpParts;
    }

    public List<Section> getOnmpSections() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (onmpSections == null) {
            NodeList nodes = (NodeList)
                    XPathFactory.newInstance().newXPath().evaluate("/root/section",
                    loadOnmpDocument(), XPathConstants.NODESET);
            onmpSections = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                onmpSections.add(new Section(nodes.item(i)
                        .getAttributes().getNamedItem("name").getNodeValue().toUpperCase()));
            }
        }
        return onmpSections;
    }

    public List<Part> getMainParts() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (mainParts == null) {
            // Reuses the document parsed by getMainSections if that ran first, and the reverse.
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate("/root/section/part",
                    loadMainDocument(), XPathConstants.NODESET);
            mainParts = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                mainParts.add(new Part(nodes.item(i), R.raw.algorithms_sheme));
            }
        }
        return mainParts;
    }

    public List<Section> getVerkinSections() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (verkinSections == null) {
            // The verkin and covid resources are queried with the same root, section and part
            // paths as the other sources.
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate("/root/section",
                    loadVerkinDocument(), XPathConstants.NODESET);
            verkinSections = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                verkinSections.add(new Section(nodes.item(i)
                        .getAttributes().getNamedItem("name").getNodeValue().toUpperCase()));
            }
        }
        return verkinSections;
    }

    public List<Part> getVerkinParts() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (verkinParts == null) {
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate("/root/section/part",
                    loadVerkinDocument(), XPathConstants.NODESET);
            verkinParts = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                verkinParts.add(new Part(nodes.item(i), R.raw.algorithms_sheme));
            }
        }
        return verkinParts;
    }

    public List<Section> getCovidSections() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (covidSections == null) {
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate("/root/section",
                    loadCovidDocument(), XPathConstants.NODESET);
            covidSections = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                covidSections.add(new Section(nodes.item(i)
                        .getAttributes().getNamedItem("name").getNodeValue().toUpperCase()));
            }
        }
        return covidSections;
    }

    public List<Part> getCovidParts() throws IOException, ParserConfigurationException,
            XPathExpressionException, SAXException {
        if (covidParts == null) {
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate("/root/section/part",
                    loadCovidDocument(), XPathConstants.NODESET);
            covidParts = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                covidParts.add(new Part(nodes.item(i), R.raw.algorithms_sheme));
            }
        }
        return covidParts;
    }

    private Document loadMainDocument() throws IOException, ParserConfigurationException, SAXException {
        if (mainDocument == null) {
            // A new factory with default settings is created for each load, which happens once per
            // document as long as parsing succeeds.
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // Try-with-resources closes the raw stream once parsing finishes or fails; the built
            // DOM is then held in memory.
            try (InputStream stream = context.getResources().openRawResource(R.raw.algorithms)) {
                InputSource inputSource = new InputSource(stream);
                // The field is assigned only after parse returns, so a parse error leaves it null
                // and the resource is read again on the next call.
                mainDocument = documentBuilderFactory.newDocumentBuilder().parse(inputSource);
            }
        }
        return mainDocument;
    }

    private Document loadExtraDocument() throws IOException, ParserConfigurationException, SAXException {
        if (extraDocument == null) {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try (InputStream stream = context.getResources().openRawResource(R.raw.algorithms_extra)) {
                InputSource inputSource = new InputSource(stream);
                extraDocument = documentBuilderFactory.newDocumentBuilder().parse(inputSource);
            }
        }
        return extraDocument;
    }

    private Document loadOnmpDocument() throws IOException, ParserConfigurationException, SAXException {
        if (onmpDocument == null) {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try (InputStream stream = context.getResources().openRawResource(R.raw.algorithms_onmp)) {
                InputSource inputSource = new InputSource(stream);
                onmpDocument = documentBuilderFactory.newDocumentBuilder().parse(inputSource);
            }
        }
        return onmpDocument;
    }

    private Document loadVerkinDocument() throws IOException, ParserConfigurationException, SAXException {
        if (verkinDocument == null) {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try (InputStream stream = context.getResources().openRawResource(R.raw.verkin)) {
                InputSource inputSource = new InputSource(stream);
                verkinDocument = documentBuilderFactory.newDocumentBuilder().parse(inputSource);
            }
        }
        return verkinDocument;
    }

    private Document loadCovidDocument() throws IOException, ParserConfigurationException, SAXException {
        if (covidDocument == null) {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try (InputStream stream = context.getResources().openRawResource(R.raw.covid)) {
                InputSource inputSource = new InputSource(stream);
                covidDocument = documentBuilderFactory.newDocumentBuilder().parse(inputSource);
            }
        }
        return covidDocument;
    }
}
