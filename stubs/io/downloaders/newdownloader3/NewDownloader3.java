// Stand-in for the outside library's downloader base: a download's state and its own HTTP client.
package io.downloaders.newdownloader3;

import java.io.IOException;

import model.DLInfo;
import model.transfer.EngineConfig;
import model.transfer.TransferEngine;

import shoshone.httpclient.ShoshoneClient;

public abstract class NewDownloader3 extends TransferEngine {

	protected DLInfo dlInfo;
	protected ShoshoneClient client;

	/** The client uses the proxy of all transfers. */
	public NewDownloader3(DLInfo info, EngineConfig cfg) throws IOException {
		super(cfg);
		dlInfo = info;
		client = new ShoshoneClient(null, getProxy());
	}
}
