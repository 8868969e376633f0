// Stand-in for the outside library's XML reader: namespace-aware SAX parsing of a file.
package xml.reader;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DefaultXMLReader {
	public static void read(File f, ContentHandler h) throws IOException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(h);
			reader.parse(f.toURI().toString());
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}
}
