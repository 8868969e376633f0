/*
 * Drives three Swing windows end to end: the link collector, the settings dialog and the hoster
 * info dialog. Each test changes shared state (the simulator's link collector, the JBIU settings,
 * the standin account files) and acts on components on the event thread through SwingUtilities. It
 * then checks the window itself or what was written under TestEnv.conf. Some of that state is put
 * back at the end of a test, because all tests share one environment started once before them.
 */
package jbiu;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jbiu.gui.GUIConfigLoader2;
import jbiu.gui.HosterInfoDialog;
import jbiu.gui.LinkCollectorGUI;
import jbiu.gui.settings.SettingsDialog;
import jbiu.init.JBIU;
import jbiu.io.account.AccountManager;
import jbiu.model.ConfigModel;
import jbiu.model.template.LinkTemplate;
import model.transfer.linkcollector.LinkCollectorEntry;
import settings.Settings;

class WindowsTest {
	@BeforeAll
	static void start() throws Exception {
		TestEnv.start();
	}

	@Test
	void linkWindowRewritesLinksByTemplateAndClearsOnClose() throws Exception {
		LinkCollectorEntry e = new LinkCollectorEntry(4);
		e.setLink(0, "http://h/view/1");
		// Clearing first leaves the collector holding only this entry, so the expected text holds
		// exactly one link.
		ConfigModel.getSimulator().getLinkCollector().clear();
		ConfigModel.getSimulator().getLinkCollector().addEntry(e);
		LinkCollectorGUI w = LinkCollectorGUI.getInstance();
		// Runs on the event thread and waits, so the window and its components exist before the
		// lookups below.
		SwingUtilities.invokeAndWait(() -> {
			w.setVisible(false);
			w.showDialog(GUIConfigLoader2.getSimulator());
		});
		// The template combo box is told apart from others by its first item being a LinkTemplate;
		// index 1 is the template expected to give the url/img form checked next.
		JComboBox<?> mods = TestEnv.find(w, JComboBox.class, c -> c.getItemAt(0) instanceof LinkTemplate);
		SwingUtilities.invokeAndWait(() -> mods.setSelectedIndex(1));
		JTextArea links = TestEnv.find(w, JTextArea.class, t -> true);
		// The single link fills both the url part and the img part of the template.
		assertEquals("[url=http://h/view/1][img]http://h/view/1[/img][/url]", links.getText());
		JCheckBox clear = TestEnv.find(w, JCheckBox.class, c -> c.getText().equals("Clear on close"));
		SwingUtilities.invokeAndWait(() -> clear.setSelected(true));
		// Closing with the box checked must hide the window, store clearLinksOnClose as true and
		// empty both the collector and the text area.
		TestEnv.click(w, "Close");
		assertFalse(w.isShowing());
		assertTrue(JBIU.getInstance().getSettings().getBoolean("clearLinksOnClose"));
		assertTrue(ConfigModel.getSimulator().getLinkCollector().getLinks(0, (LinkTemplate) mods.getItemAt(0)).isEmpty());
		assertEquals("", links.getText());
		// Unchecks the box again so the option does not stay on for later uses of this window.
		SwingUtilities.invokeAndWait(() -> clear.setSelected(false));
	}

	@Test
	void settingsSavedWithOkAreReadOnTheNextStart() throws Exception {
		Settings live = JBIU.getInstance().getSettings();
		// Set to true beforehand, so the check box click on the last page is expected to turn it
		// off, as asserted after the reload.
		live.set("standin_acceptTos", true);
		// Three known modifiers, each split by # into parts; entries 1 and 2 are later expected to
		// survive the save unchanged.
		live.set("modifiers", new String[] { "Plain#$LINK$", "BBCode#[url=$VIEWLINK$][img]$LINK$[/img][/url]", "Top#$LINK$#top" });
		// invokeLater rather than invokeAndWait lets the test go on while the dialog is shown; the
		// dialog it drives comes from TestEnv.dialog.
		SwingUtilities.invokeLater(() -> new SettingsDialog(null).setVisible(true));
		JDialog d = TestEnv.dialog();
		JList<?> pages = TestEnv.find(d, JList.class, l -> true);
		SwingUtilities.invokeAndWait(() -> {
			// Page 1 holds the thread count and the fields of a new modifier; the description
			// field is taken as the third child of the Description label's parent.
			pages.setSelectedIndex(1);
			TestEnv.find(d, JSpinner.class, s -> true).setValue(5);
			Container mod = TestEnv.find(d, JLabel.class, l -> l.getText().equals("Description")).getParent();
			((JTextField) mod.getComponent(2)).setText("Img");
		});
		// Adds a modifier from the description Img with an empty template, expected as Img# at the
		// end of the saved list.
		TestEnv.click(d, "+");
		SwingUtilities.invokeAndWait(() -> {
			pages.setSelectedIndex(3);
			// The visible plain text field and password field on page 3 take the standin account's
			// user name and password.
			TestEnv.find(d, JTextField.class, f -> f.isShowing() && !(f instanceof JPasswordField)).setText("demo2");
			TestEnv.find(d, JPasswordField.class, f -> f.isShowing()).setText("pw2");
			pages.setSelectedIndex(4);
		});
		TestEnv.click(d, "Always accept the terms of service");
		// OK is expected to save every page and close the dialog.
		TestEnv.click(d, "OK");
		assertFalse(d.isShowing());

		// Reads the settings as a new start would, from the classpath defaults and the
		// jbiu.properties written to the configuration folder.
		Properties defaults = new Properties();
		defaults.load(getClass().getResourceAsStream("/jbiu.properties"));
		Settings next = new Settings(defaults, TestEnv.conf.resolve("jbiu.properties"));
		assertEquals(5, next.getInt("maxThreads"));
		String[] mods = next.getStringArray("modifiers");
		assertEquals("Img#", mods[mods.length - 1]);
		assertEquals("BBCode#[url=$VIEWLINK$][img]$LINK$[/img][/url]", mods[1]);
		assertEquals("Top#$LINK$#top", mods[2]);
		assertFalse(next.getBoolean("standin_acceptTos"));
		// The login file is expected to begin with the user name on its own line.
		assertTrue(Files.readString(TestEnv.conf.resolve("accounts/standin.logindata")).startsWith("demo2\n"));
		assertEquals("demo2", AccountManager.getUser("standin"));
		// Writes the standin login back as demo so later tests do not see demo2.
		AccountManager.setAndSaveLogin("standin", "demo", "secret".getBytes());
	}

	@Test
	void hosterInfoShowsSizeTypesAndTheRulesUrl() throws Exception {
		SwingUtilities.invokeLater(() -> new HosterInfoDialog().showDialog(ConfigModel.getUploaderConfig("standin")));
		JDialog d = TestEnv.dialog();
		// The standin config should give a limit of 2097152 bytes, which is 2 × 1024 × 1024, shown
		// raw and as 2.0 MB.
		assertNotNull(TestEnv.find(d, JLabel.class, l -> l.getText().equals("2097152 Bytes / 2.0 MB")));
		assertNotNull(TestEnv.find(d, JLabel.class, l -> l.getText().equals("[jpg, png, gif]")));
		assertTrue(TestEnv.find(d, JTextPane.class, p -> true).getText().contains(TestEnv.base + "/tos"));
		TestEnv.click(d, "Copy");
		// Copy is expected to put the rules URL on the system clipboard as plain text.
		assertEquals(TestEnv.base + "/tos", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		TestEnv.click(d, "Close");
		assertFalse(d.isShowing());

		SwingUtilities.invokeLater(() -> new HosterInfoDialog().showDialog(ConfigModel.getUploaderConfig("standin-guest")));
		JDialog g = TestEnv.dialog();
		// Written as "n/a".equals so that a label whose text is null does not throw.
		assertNotNull(TestEnv.find(g, JLabel.class, l -> "n/a".equals(l.getText())));
		TestEnv.click(g, "Close");
	}
}
