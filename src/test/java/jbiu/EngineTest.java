package jbiu;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.DefaultDownloaderConfig3;
import io.downloaders.action.Action;
import jbiu.io.login.LoginException;
import jbiu.io.login.LoginManager;
import jbiu.io.remote.RemoteDownloader;
import jbiu.model.LoginInfo;
import jbiu.model.TokenManager;
import jbiu.model.ULInfo;
import jbiu.model.UploadLinkCollector;
import jbiu.model.UploaderConfig;
import jbiu.model.template.LinkTemplate;
import model.DLInfo;
import model.transfer.linkcollector.LinkCollectorEntry;
import model.urlconfig.URLConfig;
import shoshone.httpclient.PostParameter;

class EngineTest {
	@BeforeAll
	static void start() throws Exception {
		TestEnv.start();
	}

	@Test
	void remoteDownloaderRunsItsActionsOnMatchingUrlsAndNamesTheFileByTheUrlReached() throws Exception {
		Action login = (client, info) -> client.applyPostRequest(List.of(new PostParameter("user", "demo"), new PostParameter("pass", "secret")));
		DefaultDownloaderConfig3 cfg = new DefaultDownloaderConfig3(List.of(new URLConfig("/login$")), List.of(login));
		DLInfo hit = new DLInfo(TestEnv.base + "/login"), miss = new DLInfo(TestEnv.base + "/tos");
		new RemoteDownloader(hit, cfg).startTransfer();
		new RemoteDownloader(miss, cfg).startTransfer();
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
		assertThrows(IOException.class, () -> TokenManager.resolve("$NONE", i, cfg, null));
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
		assertThrows(LoginException.class, () -> LoginManager.performLogin(cfg, null));
		cfg.setHostToken("$HOST#PASS", "secret");
		LoginManager.performLogin(cfg, null);
		assertTrue(li.isLoggedIn());
		LoginManager.performLogout(cfg);
		li.setLoginResponse("welcome");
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
		assertEquals(List.of("d1 v1", "d3 v3"), lc.getLinks(new int[] { 0, 2 }, 1, t));
		assertEquals(" v1", t.apply(null, List.of(new jbiu.model.template.LinkTemplateToken("$VIEWLINK$", "v1"))));
	}
}
