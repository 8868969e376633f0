// Stand-in for the outside library's transfer engine base: a config and the proxy all engines share.
package model.transfer;

import java.io.IOException;

import net.util.Proxy;

import util.exception.CancelException;

public abstract class TransferEngine {

	private static volatile Proxy proxy;
	protected EngineConfig cfg;

	public TransferEngine(EngineConfig cfg) {
		this.cfg = cfg;
	}

	public EngineConfig getCfg() {
		return cfg;
	}

	public abstract void startTransfer() throws IOException, CancelException;

	/** @return the proxy of all transfers, null for none */
	public static Proxy getProxy() {
		return proxy;
	}

	public static void setProxy(Proxy p) {
		proxy = p;
	}
}
