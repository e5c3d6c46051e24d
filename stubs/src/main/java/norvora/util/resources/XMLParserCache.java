// Stand-in for the host platform: XML parsers set up so that no external entity is loaded.
package norvora.util.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import norvora.common.util.xml.dom.DOMException;
import org.xml.sax.SAXException;

public final class XMLParserCache {

  private static final String kDisallowDoctype = "http://apache.org/xml/features/disallow-doctype-decl";

  private XMLParserCache() {
  }

  public static SAXParser getSAXParser() throws ParserConfigurationException, SAXException {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setFeature(kDisallowDoctype, true);
    factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    return factory.newSAXParser();
  }

  /**
   * Reads the document, checks that it declares no DOCTYPE (so no external entity) and returns
   * a fresh stream of the same bytes; a DOMException tells why a document is refused.
   */
  public static InputStream checkForXXE(InputStream in) throws IOException, DOMException {
    if (in == null) {
      throw new IOException("No XML document to check");
    }
    byte[] bytes;
    try (InputStream source = in) {
      bytes = source.readAllBytes();
    }
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature(kDisallowDoctype, true);
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
    } catch (ParserConfigurationException | SAXException e) {
      throw new DOMException(e);
    }
    return new ByteArrayInputStream(bytes);
  }
}
