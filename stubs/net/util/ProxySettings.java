// Stand-in for the outside library's proxy settings reader: the proxy the settings ask for.
package net.util;

import settings.Settings;

public class ProxySettings {

	/**
	 * @return the proxy of proxyHost and proxyPort, or null unless proxyEnabled is set
	 */
	public static Proxy getProxySettings(Settings s) {
		if (!s.getBoolean("proxyEnabled"))
			return null;
		return new Proxy(s.getString("proxyHost"), s.getInt("proxyPort"));
	}
}
