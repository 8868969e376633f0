// Stand-in for the outside library's downloader config: URL filters and the actions of a download.
package io;

import java.util.Iterator;
import java.util.List;

import io.downloaders.action.Action;

import model.transfer.EngineConfig;
import model.urlconfig.URLConfig;

public class DefaultDownloaderConfig3 extends EngineConfig {

	private final List<URLConfig> urlConfigs;
	private final List<Action> actions;

	public DefaultDownloaderConfig3(List<URLConfig> urlConfigs, List<Action> actions) {
		this.urlConfigs = urlConfigs;
		this.actions = actions;
	}

	public List<URLConfig> getUrlConfigs() {
		return urlConfigs;
	}

	public Iterator<Action> getActions() {
		return actions.iterator();
	}
}
