/*
 * Reads host GUI descriptions from gui.xml in the configuration directory into a shared static
 * list, sorted by display name, and keeps a separate simulator entry that is never part of that
 * list. The static initializer runs reset() once, which clears the list, calls load() and sorts
 * it. downloadUpdates() calls reset() again after a successful update, so the same list object is
 * refilled in place. load() fetches gui.xml first when it is absent and otherwise streams it
 * through CfgLoaderHandler, whose fields track the host, input and gallery option currently open
 * in the SAX event sequence.
 */
package jbiu.gui;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jbiu.gui.gallery.ExistingGalleryOption;
import jbiu.gui.gallery.GalleryOption;
import jbiu.gui.gallery.NewGalleryOption;
import jbiu.gui.input.model.ComboBoxInputComponentConfig;
import jbiu.gui.input.model.GalleryInputComponentConfig;
import jbiu.gui.input.model.InputComponentConfig;
import jbiu.gui.input.model.TextBoxInputComponentConfig;
import jbiu.init.JBIU;
import jbiu.model.ConfigModel;
import jbiu.model.UploaderConfig;

import model.transfer.ConfigUpdate;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

import util.exception.CancelException;

import xml.reader.DefaultXMLReader;

/**
 * Parses the gui.xml file.
 */
public class GUIConfigLoader2 {
	/**
	 * One list instance for the class's lifetime; reset() clears and refills it instead of
	 * replacing it, so references handed out by getConfigs() see reloads.
	 */
	private static List<GUIUploaderConfig> configs = new ArrayList<>();
	private static GUIUploaderConfig simulator;

	static {
		reset();
		
		// Its host is null, so getUploaderConfig() is overridden to return the model's simulator
		// instead of looking up a host.
		simulator = new GUIUploaderConfig(null) {
			@Override
			public UploaderConfig getUploaderConfig() {
				return ConfigModel.getSimulator();
			}
		};
		
		simulator.setDisplay("-- simulator --");
		simulator.addLinkTypeName("view");
        // Gives the simulator four link types in this order: "view", "other0", "other1", "other2".
        for (int i=0; i<3; i++) simulator.addLinkTypeName("other"+i);
	}

	private static void reset() {
		configs.clear();

		try {
			// When gui.xml is missing, this call downloads it and reenters reset() through
			// downloadUpdates(true), which parses and sorts; this outer call then sorts the
			// already sorted list again.
			load(JBIU.getInstance().getConfigurationPath());
			Collections.sort(configs);
		} catch (IOException e) {
			// Thrown during static initialization, this makes the class fail to initialize.
			throw new RuntimeException("Error loading gui.xml", e);
		} catch (CancelException e) {
			// A cancelled load is only printed; the list keeps whatever hosts were added before
			// the cancel.
			e.printStackTrace();
		}
	}

	public static List<GUIUploaderConfig> getConfigs() {
		return configs;
	}

	/**
	 * @return true if updated successfully, else false
	 */
	public static boolean downloadUpdates(boolean force) throws IOException, CancelException {
		boolean updated = ConfigUpdate.downloadUpdates("jbiu", "gui", JBIU.getInstance(), JBIU.getInstance().getConfigurationPath(), force);
		// Only a successful update reloads the list; a false result leaves the current entries
		// untouched.
		if (updated) reset();
		return updated;
	}
	
	public static GUIUploaderConfig getNoneSelected(String display) {
		// A placeholder entry with no host, no inputs and no link types, whose getUploaderConfig()
		// returns null; it is created fresh on each call and never added to the list.
		GUIUploaderConfig cfg = new GUIUploaderConfig(null) {
			@Override
			public UploaderConfig getUploaderConfig() {
				return null;
			}
		};
		
		cfg.setDisplay(display);
		return cfg;
	}

	public static GUIUploaderConfig getSimulator() {
		return simulator;
	}

	/**
	 * Downloads the latest "gui.xml" from the update server
	 * if there is none in the conf directory.
	 */
	private static void load(Path configurationPath) throws IOException, CancelException {
		Path f = configurationPath.resolve("gui.xml");

		if (!Files.exists(f)) { // gui.xml not found locally
			// If the download reports no update, control falls through and parsing is attempted on
			// the same path anyway.
			if (downloadUpdates(true)) return; // download latest gui.xml; its reset() has parsed it already
		}

		CfgLoaderHandler handler = new CfgLoaderHandler();

		try {
			DefaultXMLReader.read(f.toFile(), handler); // parse XML
		} catch (SAXException e) {
			// Parser errors, including the SAXException for an unknown input type, reach reset()
			// as IOException.
			throw new IOException(e);
		}
	}
	
	/**
	 * SAX XML parsing handler used in {@link GUIConfigLoader2#load(Path)}.
	 */
	private static class CfgLoaderHandler implements ContentHandler {
		/**
		 * The most recently opened input element; child elements such as nogallery, newgallery and
		 * comboboxentry cast it to the type they need, so they must follow an input of the
		 * matching type.
		 */
		private InputComponentConfig inputCfg;
		/**
		 * Null before any gallery option and after existinggallery, which routes gallerytoken
		 * values to ExistingGalleryOption's shared token table.
		 */
		private GalleryOption currGalOpt;
		/**
		 * Non-null only between a host start tag and its end tag; every other element outside a
		 * host is ignored.
		 */
		private GUIUploaderConfig cfg;

		@Override
		public void setDocumentLocator(Locator locator) {}

		@Override
		public void startDocument() throws SAXException {}

		@Override
		public void endDocument() throws SAXException {}

		@Override
		public void startPrefixMapping(String prefix, String uri) throws SAXException {}

		@Override
		public void endPrefixMapping(String prefix) throws SAXException {}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
			if (localName.equals("host")) { // host start tag found
				cfg = new GUIUploaderConfig(atts.getValue("name")); // create host config object
				cfg.setDisplay(atts.getValue("display"));
			} else if (cfg!=null) {
				if (localName.equals("link")) { // it is a link start tag
					cfg.addLinkTypeName(atts.getValue("description")); // a link type means also an additional link field on the GUI
				} else if (localName.equals("input")) {
					inputCfg = getInputComponentCfg(atts);
					// Gallery inputs are not placed in the ordinary component list, because
					// getInputComponentCfg already registered them as the host's gallery config.
					if (!(inputCfg instanceof GalleryInputComponentConfig)) cfg.add(inputCfg);
				} else if (localName.equals("nogallery")) {
					currGalOpt = ((GalleryInputComponentConfig)inputCfg).createNoGalleryOption();
				} else if (localName.equals("newgallery")) {
					currGalOpt = ((GalleryInputComponentConfig)inputCfg).createNewGalleryOption();
				} else if (localName.equals("existinggallery")) {
					// Existing-gallery tokens are not stored on an option object but in a static
					// table, as the gallerytoken branch shows.
					currGalOpt = null;
				} else if (localName.equals("gallerytoken")) {
					String token = atts.getValue("token");
					String value = atts.getValue("value");
					if (currGalOpt!=null) currGalOpt.setToken(token, value);
					else ExistingGalleryOption.putAdditionalToken(token, value);
				} else if (localName.equals("galleryinput")) {
					// galleryinput is only honoured under newgallery; under nogallery or
					// existinggallery it is dropped.
					if ((currGalOpt!=null)&&(currGalOpt instanceof NewGalleryOption)) {
						// Replacing inputCfg here means a following comboboxentry adds to this
						// gallery input rather than to the enclosing input element.
						inputCfg = getInputComponentCfg(atts);
						((NewGalleryOption)currGalOpt).addInputComponent(atts.getValue("text"), inputCfg);
					}
				} else if (localName.equals("comboboxentry")) {
					((ComboBoxInputComponentConfig)inputCfg).addElement(atts.getValue("display"), atts.getValue("value"));
				}
			}
		}

		private InputComponentConfig getInputComponentCfg(Attributes atts) throws SAXException {
			String type = atts.getValue("type");
			String token = atts.getValue("token");
			String desc = atts.getValue("text");

			// The type attribute is required: when it is absent, type is null and this comparison
			// throws NullPointerException instead of reaching the SAXException branch.
			if (type.equals("gallery")) {
				// The gallery config keeps a reference to the owning host config and takes no
				// token attribute.
				GalleryInputComponentConfig galCfg = new GalleryInputComponentConfig(cfg, desc);
				cfg.setGalleryInputComponentConfig(galCfg);
				return galCfg;
			} else if (type.equals("textbox")) {
				return new TextBoxInputComponentConfig(token, desc);
			} else if (type.equals("combobox")) {
				return new ComboBoxInputComponentConfig(token, desc);
			} else throw new SAXException();
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if (localName.equals("host")) {
				// A host is added only on its end tag, so a document that stops inside a host adds
				// nothing for it.
				configs.add(cfg);
				cfg = null;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {}

		@Override
		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {}

		@Override
		public void processingInstruction(String target, String data) throws SAXException {}

		@Override
		public void skippedEntity(String name) throws SAXException {}		
	}
}
