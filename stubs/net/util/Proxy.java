// Stand-in for the outside library's proxy address: an HTTP proxy host and port.
package net.util;

import java.net.InetSocketAddress;

public class Proxy {

	private final String host;
	private final int port;

	public Proxy(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public java.net.Proxy toJavaProxy() {
		return new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));
	}
}
