/*
 * Checks the state the started program shows: the main window's host list, settings, fetching
 * newer config files from the update server, loading link modifiers from settings and taking a
 * host name from a URL.
 */
package jbiu;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jbiu.gui.GUIConfigLoader2;
import jbiu.gui.GUIUploaderConfig;
import jbiu.init.JBIU;
import jbiu.model.ConfigModel;
import jbiu.model.JBIUModel;
import jbiu.model.template.LinkTemplate;
import model.transfer.Status;

class StartTest {
	@BeforeAll
	static void start() throws Exception {
		TestEnv.start();
	}

	@Test
	void startOpensTheMainWindowWithEveryHostOnce() throws Exception {
		// Picks the host box by its first item being the simulator entry, since the window has
		// other combo boxes.
		JComboBox<?> hosts = TestEnv.find(TestEnv.window(), JComboBox.class, c -> c.getItemAt(0) == GUIConfigLoader2.getSimulator());
		assertEquals("-- simulator --", hosts.getItemAt(0).toString());
		assertEquals(3, hosts.getItemCount());
		assertEquals("Stand-in host", hosts.getItemAt(1).toString());
		assertEquals("queued", Status.queued.toString());
		assertNotNull(JBIU.getInstance().getSettings().getString("updateServer"));
	}

	@Test
	void configFilesAreFetchedAndANewerCopyReplacesThem() throws Exception {
		assertTrue(Files.exists(TestEnv.conf.resolve("hosts.xml")));
		Path gui = TestEnv.served.resolve("gui.xml"), hosts = TestEnv.served.resolve("hosts.xml");
		String g = Files.readString(gui), h = Files.readString(hosts);
		try {
			// Adds a GUI entry for standin-guest and lowers the max size in the served hosts.xml,
			// so the server holds newer copies.
			Files.writeString(gui, g.replace("</gui>", "<host name=\"standin-guest\" display=\"Another\"/></gui>"));
			Files.writeString(hosts, h.replace("2097152", "1000"));
			// The first call fetches the changed files and reports true; the second finds nothing
			// new and reports false.
			assertTrue(GUIConfigLoader2.downloadUpdates(false));
			assertFalse(GUIConfigLoader2.downloadUpdates(false));
			List<GUIUploaderConfig> cfgs = GUIConfigLoader2.getConfigs();
			assertEquals(3, cfgs.size());
			// The added entry with the display name Another comes first in the config list.
			assertEquals("Another", cfgs.get(0).toString());
			assertTrue(ConfigModel.checkForUpdates());
			assertEquals(1000, ConfigModel.getUploaderConfig("standin").getMaxFileSize());
		} finally {
			Files.writeString(gui, g);
			Files.writeString(hosts, h);
			GUIConfigLoader2.downloadUpdates(false);
			ConfigModel.checkForUpdates();
		}
	}

	@Test
	void aModifierWithAnEmptyExpressionOrAHashLoads() {
		JBIU app = JBIU.getInstance();
		String[] saved = app.getSettings().getStringArray("modifiers");
		// "Img#" has an empty expression, and "Tag#[$LINK$#top]" splits only at its first #, so
		// the second # stays in the expression.
		app.getSettings().set("modifiers", new String[] { "Img#", "Tag#[$LINK$#top]" });
		List<LinkTemplate> mods = app.loadModifiers();
		// Restores the saved modifiers before the asserts, so a failing assert cannot leave them
		// changed.
		app.getSettings().set("modifiers", saved);
		assertEquals("", mods.get(0).getValue2());
		assertEquals("[a#top]", mods.get(1).apply("a", List.of()));
	}

	@Test
	void hostOfAUrlIsItsLastTwoLabels() throws Exception {
		// The host is lower-cased, the port and the leading labels are dropped, and a single-label
		// host stays as it is.
		assertEquals("example.com", JBIUModel.getHost("http://www.Img.Example.com:8080/a.png"));
		assertEquals("localhost", JBIUModel.getHost("http://localhost/"));
	}
}
