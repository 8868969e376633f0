package jbiu.gui;

import core.io.Application;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.Arrays;

import javax.swing.JOptionPane;

import jbiu.init.JBIU;
import jbiu.io.account.AccountManager;
import jbiu.io.login.LoginException;
import jbiu.model.LoginObserver;
import jbiu.model.UploaderConfig;

import settings.Settings;

import util.Pair;
import util.exception.CancelException;

/**
 * A manager class that manages account information and a login dialog.
 */
public class GUILoginManager implements LoginObserver {
	/** The config of the login asked for last. */
	private UploaderConfig cfg;

	@Override
	public void requestLogin(UploaderConfig cfg) throws CancelException, IOException {
		this.cfg = cfg;
		login(cfg);
	}

	/**
	 * A saved password that failed is forgotten, so the next login asks for it.
	 */
	@Override
	public void updateLoginFailed(LoginException loginException) {
		showLoginFailedMessage();
		String host = cfg.getInternalName();
		try {
			if (AccountManager.getPassword(host) != null) AccountManager.setAndSaveLogin(host, AccountManager.getUser(host), null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void showLoginFailedMessage() {
		JOptionPane.showMessageDialog(null, JBIU.rm().getLocalizedString("loginFailed"), "Java Bulk Image Uploader", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * With both values given, no dialog is shown; otherwise the dialog starts prefilled with
	 * whatever is known.
	 */
	private static Pair<String, char[]> showDialog(String user, char[] pass) throws CancelException, IOException {
		if ((user!=null)&&(pass!=null)) {
			return new Pair<>(user, pass);
		}

		LoginDialog d = new LoginDialog();
		d.showDialog(user, pass, JBIU.rm().getLocalizedString("user"), JBIU.rm().getLocalizedString("pass"));
		return new Pair<>(d.getUser(), d.getPass());
	}

	/**
	 * Stores only the user name; the password is saved as null.
	 */
	private static Pair<String, char[]> showDialogSaveUser(String user, UploaderConfig cfg) throws CancelException, IOException {
		Pair<String, char[]> result = showDialog(user, null);
		AccountManager.setAndSaveLogin(cfg.getInternalName(), result.getValue1(), null);
		return result;
	}

	/**
	 * Saves user and password, the password as UTF-8 bytes.
	 */
	private static Pair<String, char[]> showDialogSaveUserAndPass(String user, char[] pass, UploaderConfig cfg) throws CancelException, IOException {
		Pair<String, char[]> result = showDialog(user, pass);
		AccountManager.setAndSaveLogin(cfg.getInternalName(), result.getValue1(), charsToBytes(result.getValue2()));
		return result;
	}

	static char[] bytesToChars(byte[] bytes) {
		if (bytes==null) return null;
		// Stored password bytes are read back as UTF-8; null stays null.
		CharBuffer buf = Application.UTF8.decode(ByteBuffer.wrap(bytes));
		return Arrays.copyOf(buf.array(), buf.limit()); // backing array may be larger than the decoded content
	}

	static byte[] charsToBytes(char[] chars) {
		if (chars==null) return null;
		ByteBuffer buf = Application.UTF8.encode(CharBuffer.wrap(chars));
		return Arrays.copyOf(buf.array(), buf.limit()); // backing array may be larger than the encoded content
	}

	/**
	 * Performs login action for the hoster config given.
	 * Shows a login dialog or uses saved credentials depending
	 * on user preferences.
	 * Saves login credentials if user wants to.
	 * Propagates username and password to
	 * {@link UploaderConfig#setHostToken(String, String)} as "$HOST#USER" and "$HOST#PASS".
	 */
	public static void login(UploaderConfig cfg) throws CancelException, IOException {
		String user = null;
		char[] pass = null;
		Pair<String, char[]> dialogResult;

		final Settings settings = JBIU.getInstance().getSettings();

		// Three cases: saved user and password, saved user only, or nothing saved, which always
		// shows the dialog.
		if (settings.getBoolean("saveUser")) { // user wants to use saved credentials
			user = AccountManager.getUser(cfg.getInternalName());

			if (settings.getBoolean("savePass")) { // user also wants to save password => no login dialog
				dialogResult = showDialogSaveUserAndPass(user, bytesToChars(
						AccountManager.getPassword(cfg.getInternalName())), cfg);
			} else { // user wants to enter the password on each run
				dialogResult = showDialogSaveUser(user, cfg);
			}
		} else { // no saved credentials
			dialogResult = showDialog(null, null);
		}

		user = dialogResult.getValue1();
		pass = dialogResult.getValue2();

		cfg.setHostToken("$HOST#USER", user);
		// The password is passed to the host token as a String.
		cfg.setHostToken("$HOST#PASS", new String(pass));

		pass = null;
		dialogResult.setValue1(null);
		dialogResult.setValue2(null);
		dialogResult = null;
	}
}
