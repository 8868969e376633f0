package jbiu.io.uploaders;

import java.io.IOException;
import java.util.Map;

import jbiu.io.uploaders.actions.UploaderAction;
import jbiu.model.LoginInfo;
import jbiu.model.ULInfo;
import jbiu.model.UploaderConfig;

import model.transfer.TransferEngine;

import shoshone.httpclient.ShoshoneClient;

import util.exception.CancelException;

/**
 * Uploads one file by running the config's actions on one client.
 */
public class Uploader extends TransferEngine {

	protected ULInfo ulInfo;

	public Uploader(ULInfo info, UploaderConfig cfg) {
		super(cfg);
		ulInfo = info;
	}

	public ULInfo getUploadInfo() {
		return ulInfo;
	}

	/**
	 * Each action of the config is cloned first, so the config's actions keep their unresolved
	 * values for the next upload.
	 */
	@Override
	public void startTransfer() throws IOException, CancelException {
		UploaderConfig config = (UploaderConfig) cfg;
		ShoshoneClient client = new ShoshoneClient(null, getProxy());
		client.setAutoReferer();
		client.setFollowRedirects(true);
		LoginInfo li = config.getLoginInfo();
		if (li != null)
			client.addCookies(li.getLoginCookies());
		for (Map.Entry<String, String> t : config.getDefaultFileTokens().entrySet())
			if (ulInfo.getFileToken(t.getKey()) == null)
				ulInfo.setFileToken(t.getKey(), t.getValue());
		for (UploaderAction a : config.getActions()) {
			a = a.clone();
			a.setClient(client);
			a.setConfig(config);
			a.setUploader(this);
			a.resolveTokens();
			a.performAction();
		}
	}
}
