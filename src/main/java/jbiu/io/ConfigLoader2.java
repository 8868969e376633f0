/*
 * Builds an UploaderConfig for one named host by streaming hosts.xml from the application's
 * configuration directory through a SAX handler, downloading that file first when it is absent.
 * The handler keeps a found flag and the most recent login, gallery and post objects while it
 * walks elements, so each child element attaches to whatever was last opened for the matching
 * host. Action elements become UploaderAction objects chosen by their name attribute, and
 * extractor arguments are read from the attributes the extractor names. The three download methods
 * share the class lock, so an existence check and a download cannot interleave.
 */
package jbiu.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import jbiu.init.JBIU;
import jbiu.io.gallery.GalleryParser;
import jbiu.io.uploaders.actions.AddRequestPropertyAction;
import jbiu.io.uploaders.actions.ApplyGetAction;
import jbiu.io.uploaders.actions.ApplyMultipartAction;
import jbiu.io.uploaders.actions.ExtractLinksAction;
import jbiu.io.uploaders.actions.ExtractTokenAction;
import jbiu.io.uploaders.actions.PostAction;
import jbiu.io.uploaders.actions.PseudoWriteFileAction;
import jbiu.io.uploaders.actions.SetURLAction;
import jbiu.io.uploaders.actions.UploaderAction;
import jbiu.io.uploaders.actions.WriteFieldAction;
import jbiu.io.uploaders.actions.WriteFileAction;
import jbiu.io.uploaders.actions.condition.Condition;
import jbiu.io.uploaders.actions.condition.ConditionalAction;
import jbiu.io.uploaders.actions.condition.FileTokenValueCondition;
import jbiu.model.GalleryConfig;
import jbiu.model.LinkConfig;
import jbiu.model.LoginInfo;
import jbiu.model.UploaderConfig;
import jbiu.model.token.TokenExtractor;

import model.transfer.ConfigUpdate;

import net.util.LinkExtractor;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

import plugin.PluginLoader;

import util.exception.CancelException;

import xml.reader.DefaultXMLReader;

public class ConfigLoader2 {

	/**
	 * Shared by every handler to load gallery parser classes from per-host jars.
	 */
	private static PluginLoader pl = new PluginLoader();

	/**
	 * Any failure, whether a download error or a bad entry met while parsing, prints the host to
	 * stderr and is rethrown wrapped in RuntimeException. If no host element matches, the returned
	 * config holds only what the UploaderConfig constructor set.
	 */
	public static UploaderConfig getUploaderCfg(String host) {
		try {
			CfgLoaderHandler cl = new CfgLoaderHandler(host);
			// The boolean result is ignored; the call only matters for fetching the file when it
			// does not yet exist.
			downloadUpdatesIfConfigFileNotExists();
			DefaultXMLReader.read(path.toFile(), cl);
			return cl.getCfg();
		} catch (Exception e) {
			System.err.println(host);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Resolved when the class is initialized, so a JBIU must already be constructed by the time
	 * ConfigLoader2 is first used; otherwise getInstance returns null and initialization fails.
	 */
	private static Path path = JBIU.getInstance().getConfigurationPath()
			.resolve("hosts.xml");

	public synchronized static boolean downloadUpdatesIfConfigFileNotExists()
			throws IOException, CancelException {
		// When the file exists nothing is downloaded and false is returned; otherwise a forced
		// download runs and its result is returned.
		if (!Files.exists(path))
			return downloadUpdates(true);
		return false;
	}

	public synchronized static boolean downloadUpdates(boolean forceUpdate)
			throws IOException, CancelException {
		return ConfigUpdate.downloadUpdates("jbiu", "hosts", JBIU.getInstance(), JBIU.getInstance().getConfigurationPath(),forceUpdate);
	}

	public synchronized static boolean downloadUpdates() throws IOException, CancelException {
		return downloadUpdates(false);
	}

	private static class CfgLoaderHandler implements ContentHandler {

		private UploaderConfig cfg;
		/**
		 * li, gal and post hold the last login, gallery and applyPost action seen. A loginparam,
		 * parser or postparam element therefore needs its parent element earlier in the same host,
		 * or it dereferences a null field.
		 */
		private LoginInfo li;
		private GalleryConfig gal;
		private PostAction post;
		/**
		 * Turns true at the host element whose name matches and false again at the next host
		 * element. Because endElement does nothing, every element after the matching host and
		 * before the next one is applied to cfg.
		 */
		private boolean found;
		private String host;

		public CfgLoaderHandler(String host) {
			this.host = host;
			cfg = new UploaderConfig();
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
		}

		@Override
		public void endDocument() throws SAXException {
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
		}

		@Override
		public void endPrefixMapping(String prefix) throws SAXException {
		}

		@Override
		public void ignorableWhitespace(char[] ch, int start, int length)
				throws SAXException {
		}

		@Override
		public void processingInstruction(String target, String data)
				throws SAXException {
		}

		@Override
		public void setDocumentLocator(Locator locator) {
		}

		@Override
		public void skippedEntity(String name) throws SAXException {
		}

		@Override
		public void startDocument() throws SAXException {
		}

		private static final String VALUE = "value";

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes atts) throws SAXException {
			if (localName.equals("host")) {
				// A host element without a name attribute throws NullPointerException here.
				found = atts.getValue("name").equals(host);
				if (found) {
					cfg.setInternalName(host);
					cfg.setTosUrl(atts.getValue("tos"));
					cfg.setMaxFileSize(atts.getValue("maxsize"));
					cfg.setAllowedFileTypes(atts.getValue("types"));
				}
			} else if (found) {
				if (localName.equals("action")) {
					cfg.addAction(getAction(atts));
				} else if (localName.equals("conditionalaction")) {
					cfg.addAction(getConditionalAction(atts));
				} else if (localName.equals("link")) {
					// A link without extractorType aborts the whole parse with a message-less
					// SAXException.
					String type = atts.getValue("extractorType");
					if (type == null)
						throw new SAXException();
					LinkExtractor extractor = LinkExtractor
							.getLinkExtractor(type);
					cfg.addLinkConfig(new LinkConfig(extractor, getExtractorArgs(
							extractor, atts)));
				} else if (localName.equals("login")) {
					cfg.setLoginRequired();
					li = cfg.getLoginInfo();
					String passive = atts.getValue("passive");
					// Only the exact value "true" makes the login passive; an absent or any other
					// value reads the login and logout URLs instead.
					if (passive == null || !passive.equals("true")) {

						li.setURL(atts.getValue("url"));
						li.setLogoutUrl(atts.getValue("logout"));
					} else
						li.setPassiveLogin();
				} else if (localName.equals("loginparam")) {
					li.addParam(atts.getValue("name"), atts.getValue(VALUE));
				} else if (localName.equals("expectedcookie")) {
					li.setExpectedCookieName(atts.getValue("name"));
				} else if (localName.equals("loginexpectedcode")) {
					// A non-numeric value throws NumberFormatException.
					li.setLoginExpectCode(Integer
							.parseInt(atts.getValue(VALUE)));
				} else if (localName.equals("loginresponse")) {
					li.setLoginResponse(atts.getValue(VALUE));
				} else if (localName.equals("gallery")) {
					cfg.setGalleryConfig(new GalleryConfig());
					gal = cfg.getGalleryConfig();
					gal.setListUrl(atts.getValue("url"));
				} else if (localName.equals("parser")) {
					// For example, internal name abc with class P loads jbiu.io.gallery.P from
					// gallery/abc.jar under the configuration directory. If that jar is absent,
					// the parser stays unset and no error is raised.
					Path f = JBIU
							.getInstance()
							.getConfigurationPath()
							.resolve("gallery")
							.resolve(
									cfg.getInternalName() + ".jar");
					if (Files.exists(f))
						gal.setParser((GalleryParser) pl.load(
								f,
								"jbiu.io.gallery."
										+ atts.getValue("class")));
				} else if (localName.equals("creategallery")) {
					gal.setCreateUrl(atts.getValue("url"));
				} else if (localName.equals("parsertoken")) {
					gal.addParserTokenName(atts.getValue("name"));
				} else if (localName.equals("createpostparam")) {
					gal.addCreatePostParam(atts.getValue("name"),
							atts.getValue(VALUE));
				} else if (localName.equals("postparam")) {
					post.addPostParam(atts.getValue("name"),
							atts.getValue(VALUE));
				} else if (localName.equals("default")) {
					cfg.addDefaultFileToken(atts.getValue("token"),
							atts.getValue(VALUE));
				}
			}
		}

		/**
		 * Only the fileToken type is accepted; any other type throws IllegalArgumentException. One
		 * element supplies both the wrapped action's attributes and the condition's tokenname,
		 * condition and neg, and neg must be present, with only "true" negating. The condition is
		 * handed its parent after wrapping so it can refer back to the ConditionalAction.
		 */
		private UploaderAction getConditionalAction(Attributes atts) {
			String type = atts.getValue("type");
			if (type.equals("fileToken")) {
				UploaderAction a = getAction(atts);
				Condition cond = new FileTokenValueCondition(
						atts.getValue("tokenname"), atts.getValue("condition"),
						atts.getValue("neg").equals("true"));
				ConditionalAction ca = new ConditionalAction(a, cond);
				cond.setParentAction(ca);
				return ca;
			} else {
				throw new IllegalArgumentException();
			}
		}

		/**
		 * Picks the action by its name attribute; an unknown name throws IllegalArgumentException
		 * and a missing one NullPointerException. applyPost also stores the new action in post, so
		 * later postparam elements add parameters to it.
		 */
		private UploaderAction getAction(Attributes atts) {
			String name = atts.getValue("name");
			if (name.equals("setUrl")) {
				return new SetURLAction(atts.getValue(VALUE));
			} else if (name.equals("writeFile")) {
				return new WriteFileAction(atts.getValue("field"),
						atts.getValue(VALUE));
			} else if (name.equals("writeField")) {
				return new WriteFieldAction(atts.getValue("field"),
						atts.getValue(VALUE));
			} else if (name.equals("applyMultipart")) {
				return new ApplyMultipartAction();
			} else if (name.equals("extractLinks")) {
				return new ExtractLinksAction();
			} else if (name.equals("extractToken")) {
				TokenExtractor extractor = TokenExtractor.getTokenExtractor(atts
						.getValue("extractorType"));
				return new ExtractTokenAction(atts.getValue("token"),
						extractor, getExtractorArgs(extractor, atts));
			} else if (name.equals("applyPost")) {
				post = new PostAction();
				return post;
			} else if (name.equals("requestProperty")) {
				return new AddRequestPropertyAction(atts.getValue("property"),
						atts.getValue(VALUE));
			} else if (name.equals("applyGet")) {
				return new ApplyGetAction();
			} else if (name.equals("writePseudoFile")) {
				return new PseudoWriteFileAction(atts.getValue("field"),
						atts.getValue(VALUE));
			} else
				throw new IllegalArgumentException();
		}

		/**
		 * Values follow the order of the extractor's arg names: names {start, end} give {value of
		 * start, value of end}, with null for any attribute the element lacks.
		 */
		private String[] getExtractorArgs(LinkExtractor extractor,
				Attributes atts) {
			String[] argNames = extractor.getArgNames();
			String[] extractorArgs = new String[argNames.length];
			for (int i = 0; i < argNames.length; i++) {
				extractorArgs[i] = atts.getValue(argNames[i]);
			}
			return extractorArgs;
		}

		private String[] getExtractorArgs(TokenExtractor extractor,
				Attributes atts) {
			String[] argNames = extractor.getArgNames();
			// A token extractor that declares no arg names gets a null argument array rather than
			// an empty one.
			if (argNames == null)
				return null;
			String[] extractorArgs = new String[argNames.length];
			for (int i = 0; i < argNames.length; i++) {
				extractorArgs[i] = atts.getValue(argNames[i]);
			}
			return extractorArgs;
		}

		@Override
		public void startPrefixMapping(String prefix, String uri)
				throws SAXException {
		}

		public UploaderConfig getCfg() {
			return cfg;
		}

	}
}
