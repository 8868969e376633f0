package jbiu;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.DefaultDownloaderConfig3;
import io.downloaders.action.Action;
import jbiu.gui.GUIConfigLoader2;
import jbiu.io.ConfigLoader2;
import jbiu.io.login.LoginException;
import jbiu.io.login.LoginManager;
import jbiu.io.remote.RemoteDownloader;
import jbiu.io.uploaders.Uploader;
import jbiu.io.uploaders.actions.SetURLAction;
import jbiu.io.uploaders.actions.condition.ConditionalAction;
import jbiu.io.uploaders.actions.condition.FileTokenValueCondition;
import jbiu.model.LoginInfo;
import jbiu.model.TokenManager;
import jbiu.model.ULInfo;
import jbiu.model.UploadLinkCollector;
import jbiu.model.UploaderConfig;
import jbiu.model.template.LinkTemplate;
import jbiu.model.template.LinkTemplateToken;
import model.DLInfo;
import model.transfer.linkcollector.LinkCollectorEntry;
import model.urlconfig.URLConfig;
import shoshone.httpclient.PostParameter;
import shoshone.httpclient.ShoshoneClient;

class EngineTest {
	@BeforeAll
	static void start() throws Exception {
		TestEnv.start();
	}

	@Test
	void remoteDownloaderRunsItsActionsOnMatchingUrlsAndNamesTheFileByTheUrlReached() throws Exception {
		// This action posts user demo and pass secret to whatever URL the downloader is on.
		Action login = (client, info) -> client.applyPostRequest(List.of(new PostParameter("user", "demo"), new PostParameter("pass", "secret")));
		DefaultDownloaderConfig3 cfg = new DefaultDownloaderConfig3(List.of(new URLConfig("/login$")), List.of(login));
		DLInfo hit = new DLInfo(TestEnv.base + "/login"), miss = new DLInfo(TestEnv.base + "/tos");
		new RemoteDownloader(hit, cfg).startTransfer();
		new RemoteDownloader(miss, cfg).startTransfer();
		// Only the URL matching /login$ runs the action, and its file name becomes the base URL
		// plus "/". The non-matching URL keeps its own URL as its name.
		assertEquals(TestEnv.base + "/", hit.getFileName());
		assertEquals(TestEnv.base + "/tos", miss.getFileName());
	}

	@Test
	void tokensResolveInJoinsAndChainsAndAMissingOneFails() throws Exception {
		ULInfo i = new ULInfo(TestEnv.image("tok.png", 5), new LinkCollectorEntry(1));
		i.setFileToken("$ID", "7");
		i.setFileToken("$ALIAS", "$ID");
		UploaderConfig cfg = new UploaderConfig();
		cfg.setHostToken("$HOST#USER", "demo");
		assertEquals("http://x/7/tok.png?u=demo", TokenManager.resolveUrl("http://x/§$ALIAS§/§$FILE_NAME§?u=§$HOST#USER", i, cfg, null));
		assertEquals("image/png", TokenManager.resolve("$MIME", i, cfg, null));
		assertEquals("", TokenManager.resolve("$EMPTY", i, cfg, null));
		// An unknown token is an error, not an empty string.
		assertThrows(IOException.class, () -> TokenManager.resolve("$NONE", i, cfg, null));
		ULInfo d = new ULInfo(TestEnv.image("$d.png", 5), new LinkCollectorEntry(1));
		// A file name that begins with $ is returned as it is and is not resolved again as a
		// token.
		assertEquals("$d.png", TokenManager.resolve("$FILE_NAME", d, cfg, null));
	}

	@Test
	void loginChecksTheExpectedCodeAndResponse() throws Exception {
		UploaderConfig cfg = new UploaderConfig();
		cfg.setLoginRequired();
		LoginInfo li = cfg.getLoginInfo();
		li.setURL(TestEnv.base + "/login");
		li.addParam("user", "$HOST#USER");
		li.addParam("pass", "$HOST#PASS");
		li.setLoginExpectCode(302);
		cfg.setHostToken("$HOST#USER", "demo");
		cfg.setHostToken("$HOST#PASS", "wrong");
		// The expected code is 302, so the wrong password must make performLogin throw.
		assertThrows(LoginException.class, () -> LoginManager.performLogin(cfg, null));
		cfg.setHostToken("$HOST#PASS", "secret");
		LoginManager.performLogin(cfg, null);
		assertTrue(li.isLoggedIn());
		LoginManager.performLogout(cfg);
		li.setLoginResponse("welcome");
		// Once a login response text is expected, the correct password still fails, because the
		// host's reply lacks "welcome", and the info stays logged out.
		assertThrows(LoginException.class, () -> LoginManager.performLogin(cfg, null));
		assertFalse(li.isLoggedIn());
	}

	@Test
	void collectorGivesTheChosenEntriesThroughTheTemplate() {
		UploadLinkCollector lc = new UploadLinkCollector();
		for (int n = 1; n <= 3; n++) {
			LinkCollectorEntry e = new LinkCollectorEntry(2);
			e.setLink(0, "v" + n);
			e.setLink(1, "d" + n);
			lc.addEntry(e);
		}
		LinkTemplate t = new LinkTemplate("x", "$LINK$ $VIEWLINK$");
		// Entries 1 and 3 are picked by index. Link type 1 fills $LINK$, and link 0 of the same
		// entry fills $VIEWLINK$, which gives "d1 v1".
		assertEquals(List.of("d1 v1", "d3 v3"), lc.getLinks(new int[] { 0, 2 }, 1, t));
		// A null link becomes "", which leaves only the space and the token value.
		assertEquals(" v1", t.apply(null, List.of(new LinkTemplateToken("$VIEWLINK$", "v1"))));
	}

	@Test
	void hostsXmlGivesLoginGalleryAndDefaultsAndBadElementsFail() throws Exception {
		UploaderConfig cfg = ConfigLoader2.getUploaderCfg("standin");
		assertEquals("session", cfg.getLoginInfo().getExpectedCookieName());
		assertEquals(TestEnv.base + "/logout", cfg.getLoginInfo().getLogoutUrl());
		assertNotNull(cfg.getGalleryConfig().getParser());
		assertEquals(List.of("$GALLERY_ID"), cfg.getGalleryConfig().getParserTokenNames());
		assertEquals("none", cfg.getDefaultFileTokens().get("$RESIZE"));
		assertTrue(ConfigLoader2.getUploaderCfg("standin-guest").getLoginInfo().isPassiveLogin());

		Path hosts = TestEnv.conf.resolve("hosts.xml"), gui = TestEnv.served.resolve("gui.xml");
		String h = Files.readString(hosts), g = Files.readString(gui);
		try {
			// Appends a host with an unknown action name; loading that host must throw.
			Files.writeString(hosts, h.replace("</hosts>", "<host name=\"bad\"><action name=\"bogus\"/></host></hosts>"));
			assertThrows(RuntimeException.class, () -> ConfigLoader2.getUploaderCfg("bad"));
			// An input of an unknown type, slider, makes the GUI config download throw.
			Files.writeString(gui, g.replace("type=\"textbox\" token=\"$TAGS\"", "type=\"slider\" token=\"$TAGS\""));
			assertThrows(RuntimeException.class, () -> GUIConfigLoader2.downloadUpdates(false));
		} finally {
			Files.writeString(hosts, h);
			Files.writeString(gui, g);
			GUIConfigLoader2.downloadUpdates(false);
		}
	}

	@Test
	void conditionalActionRunsOnlyWhenTheConditionHoldsAndItsCloneReadsItsOwnUpload() throws Exception {
		FileTokenValueCondition cond = new FileTokenValueCondition("$G", "none", true);
		ConditionalAction ca = new ConditionalAction(new SetURLAction("u2"), cond);
		cond.setParentAction(ca);
		ShoshoneClient client = new ShoshoneClient("u1", null);
		ca.setClient(client);
		ca.setUploader(upload("none"));
		// The clone shares the client but gets its own uploader, so each copy checks $G on its own
		// upload.
		ConditionalAction copy = ca.clone();
		copy.setUploader(upload("5"));
		// With $G equal to none the wrapped SetURLAction does not run and the URL stays u1; the
		// copy, whose $G is 5, switches it to u2.
		ca.performAction();
		assertEquals("u1", client.getUrl());
		copy.performAction();
		assertEquals("u2", client.getUrl());
	}

	/**
	 * Builds an Uploader over a 5-byte file whose $G token is g, with an empty host config.
	 */
	static Uploader upload(String g) throws IOException {
		ULInfo i = new ULInfo(TestEnv.image("c.png", 5), new LinkCollectorEntry(1));
		i.setFileToken("$G", g);
		return new Uploader(i, new UploaderConfig());
	}

	@Test
	void uploadInfoAveragesItsSpeedAndMergesTokens() throws Exception {
		ULInfo i = new ULInfo(TestEnv.image("u.png", 600), new LinkCollectorEntry(1));
		assertEquals(0, i.getSpeed());
		i.updateBytes(100);
		i.updateBytes(300);
		i.updateBytes(600);
		// Three updates up to 600 bytes must give a speed of 200.
		assertEquals(200, i.getSpeed());
		i.setFileTokens(Map.of("$A", "1", "$B", "2"));
		// Merging keeps $B from the first map, lets the second map override $A, and treats null as
		// no change.
		i.setFileTokens(Map.of("$A", "3"));
		i.setFileTokens(null);
		assertEquals("3", i.getFileToken("$A"));
		assertEquals("2", i.getFileToken("$B"));
	}
}
