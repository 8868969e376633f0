package jbiu;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jbiu.gui.GUIConfigLoader2;
import jbiu.gui.GUIUploaderConfig;
import jbiu.gui.LinkCollectorGUI;
import jbiu.gui.input.IInputComponent;
import jbiu.init.JBIU;
import jbiu.io.account.AccountManager;
import jbiu.io.login.LoginManager;
import jbiu.model.ConfigModel;
import jbiu.model.JBIUModel;
import jbiu.model.LoginInfo;
import jbiu.model.ULInfo;
import jbiu.model.UploadManager;
import jbiu.model.UploaderConfig;
import model.transfer.Status;
import settings.Settings;
import shoshone.httpclient.Cookie;
import shoshone.httpclient.ShoshoneClient;

class UploadTest {
	static Settings settings;

	@BeforeAll
	static void start() throws Exception {
		TestEnv.start();
		settings = JBIU.getInstance().getSettings();
	}

	static ULInfo send(String host, Map<String, String> tokens, Path f) throws Exception {
		// The link count comes from the host config, so the collector entry has one slot per link
		// type.
		UploaderConfig cfg = ConfigModel.getUploaderConfig(host);
		UploadManager um = JBIUModel.getUploadManager();
		ULInfo i = um.createULInfo(f, cfg.getLinkTypeCount());
		i.setFileTokens(tokens);
		um.addUpload(i, cfg);
		return i;
	}

	static void done(ULInfo i) throws Exception {
		// Returns on any ending, finished, stopped or failed, so the caller must check which one
		// it was.
		TestEnv.await(() -> i.getStatus() == Status.finished || i.getStatus() == Status.stopped || i.getError() != null);
	}

	/** Logged out, with the account saved so that no dialog asks for it. */
	static UploaderConfig savedAccount() throws Exception {
		// Both flags must be set for setAndSaveLogin to keep user and password; logging out
		// afterwards makes the next upload log in with them.
		settings.set("saveUser", true);
		settings.set("savePass", true);
		AccountManager.setAndSaveLogin("standin", "demo", "secret".getBytes(UTF_8));
		UploaderConfig cfg = ConfigModel.getUploaderConfig("standin");
		LoginManager.performLogout(cfg);
		return cfg;
	}

	/** Answers the login dialog. */
	static void login(String user, String pass) throws Exception {
		JDialog d = TestEnv.dialog();
		SwingUtilities.invokeAndWait(() -> {
			// A JPasswordField is also a JTextField, so it must be excluded to find the user
			// field.
			TestEnv.find(d, JTextField.class, f -> !(f instanceof JPasswordField)).setText(user);
			TestEnv.find(d, JPasswordField.class, f -> true).setText(pass);
		});
		TestEnv.click(d, "OK");
	}

	/** Chooses the host and adds the files in the main window, then clicks Upload. */
	@SuppressWarnings("unchecked")
	static DefaultListModel<Object> uploadFromWindow(String host, Path... files) throws Exception {
		JList<Object> list = TestEnv.find(TestEnv.window(), JList.class, l -> true);
		DefaultListModel<Object> m = (DefaultListModel<Object>) list.getModel();
		JComboBox<Object> hosts = TestEnv.find(TestEnv.window(), JComboBox.class, c -> c.getItemAt(0) == GUIConfigLoader2.getSimulator());
		// Clears the list, selects the host by display text and adds the files on the event thread
		// before clicking Upload.
		SwingUtilities.invokeAndWait(() -> {
			m.clear();
			for (int i = 0; i < hosts.getItemCount(); i++)
				if (hosts.getItemAt(i).toString().equals(host)) hosts.setSelectedIndex(i);
			for (Path f : files) m.addElement(f);
		});
		TestEnv.click(TestEnv.window(), "Upload");
		return m;
	}

	@Test
	void simulatorGivesEachReadableFileFourLinksInTheLinkWindow() throws Exception {
		// gone.png does not exist, so a dialog names it, and the two real files turn into ULInfo
		// entries of the list.
		DefaultListModel<Object> m = uploadFromWindow("-- simulator --", TestEnv.dir.resolve("gone.png"), TestEnv.image("s1.png", 10), TestEnv.image("s2.png", 20));
		JDialog d = TestEnv.dialog();
		assertTrue(TestEnv.find(d, JOptionPane.class, p -> true).getMessage().toString().contains("gone.png"));
		TestEnv.click(d, "OK");
		// The gone file is dropped, so s1 and s2 sit at indexes 0 and 1 once they are uploaded.
		TestEnv.await(() -> m.get(1) instanceof ULInfo && ((ULInfo) m.get(1)).getStatus() == Status.finished
				&& ((ULInfo) m.get(0)).getStatus() == Status.finished && LinkCollectorGUI.getInstance().isShowing());
		ULInfo i = (ULInfo) m.get(1);
		for (int n = 0; n < 4; n++) assertNotNull(i.getCollectorEntry().getLink(n));
		// Link 0 ends with the uploaded file's name.
		assertTrue(i.getCollectorEntry().getLink(0).endsWith("s2.png"));
		SwingUtilities.invokeAndWait(() -> LinkCollectorGUI.getInstance().setVisible(false));
	}

	@Test
	void uploadRunsTheHostsActionsAndCollectsItsLinks() throws Exception {
		UploaderConfig cfg = savedAccount();
		Path a = TestEnv.image("a.png", 3000), b = TestEnv.image("b.png", 10);
		// y sends no tokens, so its $RESIZE comes from the host's default.
		ULInfo x = send("standin", Map.of("$RESIZE", "800", "$TAGS", "cats"), a), y = send("standin", Map.of(), b);
		done(x);
		done(y);
		assertEquals(Status.finished, x.getStatus(), String.valueOf(x.getError()));
		assertEquals(Status.finished, y.getStatus(), String.valueOf(y.getError()));
		String view = TestEnv.get(x.getCollectorEntry().getLink(0));
		assertTrue(view.contains("a.png") && view.contains("resize: 800") && view.contains("tags: cats"), view);
		assertTrue(TestEnv.get(y.getCollectorEntry().getLink(0)).contains("resize: none"));
		// Link 1 serves the raw file, so its body has the 3000 bytes of a.png.
		assertEquals(3000, TestEnv.get(x.getCollectorEntry().getLink(1)).length());
		// The first modifier applied to link type 2 of the host's collector must include x's link.
		assertTrue(cfg.getLinkCollector().getLinks(2, JBIUModel.getModifiers().get(0)).contains(x.getCollectorEntry().getLink(2)));
	}

	@Test
	void aPassiveLoginAsksNothingAndAFailingUploadIsTriedMaxTriesTimes() throws Exception {
		ULInfo ok = send("standin-guest", Map.of(), TestEnv.image("g.png", 10));
		// 3 << 20 is 3,145,728 bytes. That upload fails, and it must have been tried twice,
		// matching maxTries=2.
		ULInfo big = send("standin-guest", Map.of(), TestEnv.image("big.png", 3 << 20));
		done(ok);
		done(big);
		assertEquals(Status.finished, ok.getStatus());
		assertNotNull(big.getError());
		assertEquals(2, big.getTries());
	}

	@Test
	void wrongPasswordAsksAgainCancelDropsTheUploadAndExitLogsOut() throws Exception {
		// Without a saved user the program must ask for the login in a dialog.
		settings.set("saveUser", false);
		UploaderConfig cfg = ConfigModel.getUploaderConfig("standin");
		LoginManager.performLogout(cfg);
		ULInfo a = send("standin", Map.of(), TestEnv.image("l.png", 10));
		login("demo", "wrong");
		JDialog failed = TestEnv.dialog();
		// A wrong password shows this message, and after OK the login dialog comes back.
		assertEquals("login failed", TestEnv.find(failed, JOptionPane.class, p -> true).getMessage());
		TestEnv.click(failed, "OK");
		login("demo", "secret");
		done(a);
		assertEquals(Status.finished, a.getStatus());

		LoginInfo li = cfg.getLoginInfo();
		Set<Cookie> session = li.getLoginCookies();
		// Saving on exit logs out, so the old session cookies now get 403 from /galleries.
		JBIU.getInstance().save(JBIUModel.getUploadManager());
		assertFalse(li.isLoggedIn());
		ShoshoneClient c = new ShoshoneClient();
		c.addCookies(session);
		c.setUrl(TestEnv.base + "/galleries");
		c.applyGetRequest();
		assertEquals(403, c.getResponseCode());

		ULInfo b = send("standin", Map.of(), TestEnv.image("l.png", 10));
		// Cancelling the login dialog stops the upload and does not leave it waiting.
		TestEnv.click(TestEnv.dialog(), "Cancel");
		done(b);
		assertEquals(Status.stopped, b.getStatus());
	}

	@Test
	void aSavedAccountIsEncryptedLogsInWithoutAskingAndAsksWhenItFails() throws Exception {
		savedAccount();
		String file = Files.readString(TestEnv.conf.resolve("accounts/standin.logindata"));
		// The user name is stored in plain text on the first line, but the password is not.
		assertTrue(file.startsWith("demo\n") && !file.contains("secret"));
		AccountManager.loadRawData("standin");
		assertArrayEquals("secret".getBytes(UTF_8), AccountManager.getPassword("standin"));
		ULInfo i = send("standin", Map.of(), TestEnv.image("s.png", 10));
		done(i);
		assertEquals(Status.finished, i.getStatus());

		LoginManager.performLogout(ConfigModel.getUploaderConfig("standin"));
		AccountManager.setAndSaveLogin("standin", "demo", "wrong".getBytes(UTF_8));
		ULInfo j = send("standin", Map.of(), TestEnv.image("s.png", 10));
		// The saved wrong password fails, and after OK the dialog asks again with the saved user
		// filled in.
		TestEnv.click(TestEnv.dialog(), "OK");
		JDialog again = TestEnv.dialog();
		assertEquals("demo", TestEnv.find(again, JTextField.class, f -> !(f instanceof JPasswordField)).getText());
		login("demo", "secret");
		done(j);
		assertEquals(Status.finished, j.getStatus());
		// A successful login in the dialog replaces the saved password.
		assertArrayEquals("secret".getBytes(UTF_8), AccountManager.getPassword("standin"));

		// An empty user with a null password removes the account file and the stored user.
		AccountManager.setAndSaveLogin("standin", "", null);
		assertFalse(Files.exists(TestEnv.conf.resolve("accounts/standin.logindata")));
		assertNull(AccountManager.getUser("standin"));
	}

	@Test
	void termsNotAcceptedAreAskedFirstAndNoLeavesTheFilesUnsent() throws Exception {
		// With the terms not accepted, Upload first asks with the terms URL; No leaves the file as
		// a Path in the list, so it was never queued.
		settings.set("standin_acceptTos", false);
		DefaultListModel<Object> m = uploadFromWindow("Stand-in host", TestEnv.image("t.png", 10));
		JDialog d = TestEnv.dialog();
		assertTrue(TestEnv.find(d, JOptionPane.class, p -> true).getMessage().toString().contains(TestEnv.base + "/tos"));
		TestEnv.click(d, "No");
		assertTrue(m.get(0) instanceof Path);

		savedAccount();
		settings.set("standin_acceptTos", true);
		// Hiding the window first means the await below only passes once this upload shows it
		// again.
		SwingUtilities.invokeAndWait(() -> LinkCollectorGUI.getInstance().setVisible(false)); // shown by earlier uploads
		DefaultListModel<Object> n = uploadFromWindow("Stand-in host", TestEnv.image("t.png", 10));
		TestEnv.await(() -> n.get(0) instanceof ULInfo && ((ULInfo) n.get(0)).getStatus() == Status.finished
				&& LinkCollectorGUI.getInstance().isShowing());
		// The link window's host box must select the host that was just used.
		JComboBox<?> shown = TestEnv.find(LinkCollectorGUI.getInstance(), JComboBox.class, c -> c.getItemAt(0) == GUIConfigLoader2.getSimulator());
		assertEquals("Stand-in host", shown.getSelectedItem().toString());
	}

	@Test
	void newGalleriesAreMadeOnTheHostAndReachTheUpload() throws Exception {
		savedAccount();
		GUIUploaderConfig g = GUIConfigLoader2.getConfigs().stream().filter(c -> "standin".equals(c.getInternalName())).findFirst().get();
		IInputComponent in = g.getGalleryInputComponentConfig().createInputComponent();
		JComboBox<?> options = TestEnv.find((Container) in.getComponent(), JComboBox.class, c -> true);
		JTextField title = TestEnv.find((Container) in.getComponent(), JTextField.class, c -> true);
		// Index 1 of the gallery options makes the component take a title; each getTokens() call
		// then gives a gallery id for the current title.
		SwingUtilities.invokeAndWait(() -> options.setSelectedIndex(1));
		title.setText("Trip A");
		Map<String, String> a = in.getTokens();
		title.setText("Trip B");
		Map<String, String> b = in.getTokens();
		// Two titles must give two different gallery ids.
		assertNotEquals(a.get("$GALLERY_ID"), b.get("$GALLERY_ID"));
		assertEquals("yes", b.get("$GALLERY_PUBLIC"));
		ULInfo i = send("standin", b, TestEnv.image("gal.png", 10));
		done(i);
		// The view page of the upload shows the gallery of the tokens sent, Trip B.
		assertTrue(TestEnv.get(i.getCollectorEntry().getLink(0)).contains("gallery: Trip B"));
	}
}
