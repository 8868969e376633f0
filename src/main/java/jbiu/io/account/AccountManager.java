/*
 * Keeps one login per hoster in a static in-memory map and mirrors it to one file per hoster in
 * the configuration's accounts folder. Passwords are AES-encrypted under a key built by
 * buildSuperPassword from the hoster name and a shared super password, so setSuperPassword must be
 * called before setLogin, setAndSaveLogin or getPassword with a password. Each file holds the user
 * name, then optionally the Base64 password line and the Base64 MD5 line, which loadRawData reads
 * back. getUser loads lazily from file; getPassword reads only the map.
 */
package jbiu.io.account;

import core.io.Application;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import jbiu.init.JBIU;
import jbiu.model.security.AES;
import jbiu.model.security.MD5;

import util.base64.Base64Decoder;
import util.base64.Base64Encoder;

public class AccountManager {
	
	private static byte[] superPassword = null;
	
	private static Map<String, RawAccountData> rawData = new Hashtable<String, RawAccountData>();
	

	
	/**
	 * A missing or empty file leaves the map unchanged, and read errors are only printed, so
	 * callers see the same result as "no login stored".
	 */
	public static void loadRawData(String hosterName) {
		if(hosterName == null)
			return;
		Path file = getAccountFile(hosterName);
		try {
			if(Files.exists(file)) {
				//Read from file:
				Iterator<String> it = Files.readAllLines(file, Application.UTF8).iterator();
				if(it.hasNext()) {
					String user = it.next();
					byte[] pass = null;
					byte[] md5 = null;
					//Okay if no password stored:
					if(it.hasNext())
						pass = Base64Decoder.decode(it.next());
					// A file with a password line but no third line stores a null MD5 value next
					// to the password.
					if(it.hasNext())
						md5 = Base64Decoder.decode(it.next());
					
					RawAccountData login = new RawAccountData(user);
					login.setRawPassword(pass, md5);
					rawData.put(hosterName, login);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The password lines are written only when pass is non-null, and md5 is then encoded too, so
	 * both must be given together.
	 */
	public static void saveToFile(String host, String user, byte[] pass, byte[] md5) throws IOException {
		Path file = getAccountFile(host);
		Files.createDirectories(file.getParent());
		BufferedOutputStream out = new BufferedOutputStream(Files.newOutputStream(file, 
				Application.DEFAULT_WRITE_OPTIONS));
		try {
			writeln(out, user);
			if(pass != null) {
				writeln(out, Base64Encoder.encode(pass));
				writeln(out, Base64Encoder.encode(md5));
			}
		} finally {
			out.close();
		}
	}
	
	private static void writeln(OutputStream out, String line) throws IOException {
		out.write(line.getBytes(Application.UTF8));
		out.write('\n');
	}
	
	public static void setSuperPassword(byte[] superPassword) {
		AccountManager.superPassword = superPassword;
	}
	
	public static void setLogin(String hoster, String user, byte[] pass) {
		// Element 1 of the AES result is kept as the raw password and element 0 as its MD5 value;
		// setAndSaveLogin and getPassword rely on the same split.
		byte[][] encrypted = AES.encrypt(pass, buildSuperPassword(hoster));
		rawData.put(hoster, new RawAccountData(user, encrypted[1], encrypted[0]));
	}
	
	public static void setAndSaveLogin(String hoster, String user, byte[] pass) throws IOException {
		if(user != null && !user.equals("")) {
			RawAccountData currentLogin = rawData.get(hoster);
			if(currentLogin == null) {
				currentLogin = new RawAccountData(user);
				rawData.put(hoster, currentLogin);
			}
			currentLogin.setUser(user);
			byte[] pwd = null, md5 = null;
			if(pass != null) {
				byte[][] bytes = AES.encrypt(pass, buildSuperPassword(hoster));
				pwd = bytes[1];
				md5 = bytes[0];
			}
			currentLogin.setRawPassword(pwd, md5);
			saveToFile(hoster, user, pwd, md5);
		} else {
			// A null or empty user removes the login, but the file is deleted only if an entry was
			// in the map, so a file never loaded stays on disk.
			if(rawData.remove(hoster) != null) {
				Path file = getAccountFile(hoster);
				//Delete file
				if(Files.exists(file))
					Files.delete(file);
			}
		}
	}
	
	private static byte[] buildSuperPassword(String hoster) {
		// The key is the MD5 of the hoster name bytes followed by the super password; a null super
		// password throws a NullPointerException here.
		byte[] data = new byte[hoster.length() + superPassword.length];
		System.arraycopy(hoster.getBytes(), 0, data, 0, hoster.length());
		System.arraycopy(superPassword, 0, data, hoster.length(), superPassword.length);
		return MD5.getMD5(data);
	}
	
	private static Path getAccountFile(String host) {
		return JBIU.getInstance().getConfigurationPath()
				.resolve("accounts")
				.resolve(host + ".logindata");
	}
	
	public static String getUser(String hosterName) {
		RawAccountData login = rawData.get(hosterName);
		if(login == null) {
			loadRawData(hosterName);
			login = rawData.get(hosterName);
			if(login == null)
				return null;
		}
		return login.getUser();
	}
	
	/**
	 * Unlike getUser, this never loads from file, so getUser or loadRawData must run first for a
	 * login stored only on disk.
	 */
	public static byte[] getPassword(String hosterName) {
		RawAccountData login = rawData.get(hosterName);
		if(login == null)
			return null; //No data is saved for that hoster
		
		byte[] rawPassword = login.getRawPassword();
		if(rawPassword == null)
			return null; //No password saved
		
		return AES.decrypt(rawPassword, buildSuperPassword(hosterName), login.getPwdMD5());
	}
	

	
}
