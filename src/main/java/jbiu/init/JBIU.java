/*
 * Starts the uploader application. Constructing JBIU does four things in order: it loads settings,
 * builds the shared model with a scheduled upload manager and the stored link templates, records
 * the singleton, and localizes the names of the transfer statuses. main then configures the upload
 * manager, runs an update check whose failures are only printed, and opens the main window on the
 * Swing event thread. getInstance and rm return usable values only once the constructor has
 * assigned instance.
 */
package jbiu.init;

import core.io.Application;

import gui.resource.ResourceManager;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

import jbiu.gui.GUIConfigLoader2;
import jbiu.gui.GUILoginManager;
import jbiu.gui.MainWindow;
import jbiu.io.login.LoginManager;
import jbiu.model.ConfigModel;
import jbiu.model.JBIUModel;
import jbiu.model.ScheduledUploadManager;
import jbiu.model.UploadManager;
import jbiu.model.template.LinkTemplate;

import model.transfer.Status;

import net.util.ProxySettings;

import util.exception.CancelException;

public class JBIU extends Application {

	/**
	 * Assigned by the constructor and null before that, so code that calls getInstance or rm must
	 * run after a JBIU has been constructed.
	 */
	private static JBIU instance;

	public static JBIU getInstance() {
		return instance;
	}

	public static ResourceManager rm() {
		return instance.rm;
	}

	// resource strings
	public static final String SETTING_THREADS = "maxThreads";
	public static final String SETTING_TIMEOUT = "timeout";
	public static final String SETTING_MODIFIERS = "modifiers";
	public static final String SETTING_LOOK_AND_FEEL = "lookAndFeel";
	public static final String SETTING_WIDTH = "windowWidth";
	public static final String SETTING_HEIGHT = "windowHeight";
	public static final String SETTING_X = "windowX";
	public static final String SETTING_Y = "windowY";
	public static final String SETTING_TRIES = "maxTries";
	public static final String SETTING_LAST_PATH = "lastPath";
	public static final String SETTING_LAST_PATH_SAVE_LINKS = "lastPathSaveLinks";
	public static final String LOCALE_PROXY_ENABLED = "settingProxyEnabled";
	public static final String LOCALE_PROXY_HOST = "settingProxyHost";
	public static final String LOCALE_PROXY_PORT = "settingProxyPort";
	public static final String LOCALE_TIMEOUT = "settingTimeout";
	public static final String LOCALE_LINK_TOKEN = "settingLinkToken";
	public static final String LOCALE_VIEW_LINK_TOKEN = "settingViewLinkToken";
	public static final String LOCALE_EMPTY_NODE = "emptyNode";

	/**
	 * The constructor must run first, because the following calls read the model and the singleton
	 * it fills.
	 */
	public static void main(String[] args) throws IOException {
		new JBIU("jbiu", "jbiu.properties");
		UploadManager um = JBIUModel.getUploadManager();
		um.setMaxTries(JBIUModel.getMaxTries());
		um.setLoginObserver(new GUILoginManager());
		// A failed check or download is printed and startup continues, so the window opens even
		// when the update step throws.
		try {
			ConfigModel.checkForUpdates();
			GUIConfigLoader2.downloadUpdates(false);
		} catch (IOException | CancelException e) {
			e.printStackTrace();
		}
		// Building and showing the window is queued onto the event dispatch thread, as Swing
		// requires.
		SwingUtilities.invokeLater(() -> new MainWindow().setVisible(true));
	}

	public JBIU(String propName, String propFile) throws IOException {
		super(propName, propFile, true);
		// settings is the inherited field filled by the super constructor, so loadModifiers can
		// already read it here. The thread count, the proxy and the link templates all come from
		// that same settings object.
		JBIUModel.init(settings, new ScheduledUploadManager(
				settings.getInt(SETTING_THREADS),
				ProxySettings.getProxySettings(settings)), loadModifiers());
		// Must come before the status lines, because rm() reads instance; swapping the order would
		// throw NullPointerException on the first getLocalizedString call.
		instance = this;
		Status.queued.setDispName(rm().getLocalizedString("statusQueued"));
		Status.loading.setDispName(rm().getLocalizedString("statusLoading"));
		Status.finished.setDispName(rm().getLocalizedString("statusFinished"));
		Status.stopped.setDispName(rm().getLocalizedString("statusStopped"));
		Status.remove.setDispName("removing");
	}

	/**
	 * Logs out of every config returned by ConfigModel.getAllConfigs; a failure there propagates
	 * as IOException or CancelException.
	 */
	public void save(UploadManager um) throws IOException, CancelException {
		LoginManager.performLogout(ConfigModel.getAllConfigs());

	}

	/**
	 * Each stored entry is split at its first '#': "a#b" gives
	 * LinkTemplate("a", "b"), "a#" LinkTemplate("a", ""), and "a#b#c" LinkTemplate("a", "b#c"). An entry with no '#' throws
	 * ArrayIndexOutOfBoundsException, which aborts construction.
	 */
	public List<LinkTemplate> loadModifiers() {
		LinkedList<LinkTemplate> mods = new LinkedList<LinkTemplate>();
		for (String m : settings.getStringArray(SETTING_MODIFIERS)) {
			String[] t = m.split("#", 2);
			mods.add(new LinkTemplate(t[0], t[1]));
		}
		return mods;
	}

	@Override
	public String getVersion() {
		return "2.0";
	}

}
