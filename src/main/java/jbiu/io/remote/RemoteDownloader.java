/*
 * Downloads by running the configured actions on the client after setting its start URL, then uses
 * the URL the client ends on as the file name.
 */
package jbiu.io.remote;

import io.DefaultDownloaderConfig3;
import io.downloaders.action.Action;
import io.downloaders.newdownloader3.NewDownloader3;

import java.io.IOException;
import java.util.Iterator;

import model.DLInfo;
import model.transfer.EngineConfig;
import model.urlconfig.URLConfig;

import util.exception.CancelException;

public class RemoteDownloader extends NewDownloader3 {

	public RemoteDownloader(DLInfo info, EngineConfig cfg) throws IOException {
		super(info, cfg);
	}

	@Override
	public void startTransfer() throws IOException, CancelException {
		DefaultDownloaderConfig3 dcfg = (DefaultDownloaderConfig3)cfg;
		String url = dlInfo.getUrl();
		if(cfg == null)
			throw new IOException();
		// With no URL configs every URL matches. Otherwise one expression must match, and a URL
		// that matches none skips the actions but still gets a file name.
		boolean urlMatched = dcfg.getUrlConfigs().size() == 0;
		for(URLConfig urlcfg : dcfg.getUrlConfigs()) {
			if(urlcfg.matchesExpression(url)) {
				urlMatched = true;
				break;
			}
		}
		client.setFollowRedirects(true);
		client.setAutoReferer();
		client.setUrl(dlInfo.getUrl());
		if(urlMatched) {
			Iterator<Action> it = dcfg.getActions();
			while(it.hasNext()) 
				it.next().apply(client, dlInfo);
		}
		//Use the URL reached after the actions as file name
		dlInfo.setFileName(client.getUrl());
	}
	

}
