/*
 * Holds one hoster's user name, its encrypted password bytes and the matching MD5 bytes. The two
 * arrays are set together through setRawPassword and kept by reference.
 */
package jbiu.io.account;

public class RawAccountData {

	private String user;
	private byte[] rawPassword;
	private byte[] pwdMD5;

	public RawAccountData(String user) {
		this.user = user;
	}

	public RawAccountData(String user, byte[] rawPassword, byte[] pwdMD5) {
		this.user = user;
		setRawPassword(rawPassword, pwdMD5);
	}

	public byte[] getRawPassword() {
		return rawPassword;
	}

	public String getUser() {
		return user;
	}

	public byte[] getPwdMD5() {
		return pwdMD5;
	}

	public void setRawPassword(byte[] rawPassword, byte[] pwdMD5) {
		this.rawPassword = rawPassword;
		this.pwdMD5 = pwdMD5;
	}

	public void setUser(String user) {
		this.user = user;
	}


}
