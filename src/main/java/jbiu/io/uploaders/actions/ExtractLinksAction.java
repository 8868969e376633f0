package jbiu.io.uploaders.actions;

import java.io.IOException;
import java.util.List;

import jbiu.model.LinkConfig;

/**
 * Sets each link of the upload's collector entry by the config's link extractors on the last
 * response.
 */
public class ExtractLinksAction extends UploaderAction {

	@Override
	public void performAction() throws IOException {
		List<LinkConfig> lcs = config.getLinkConfigs();
		for (int i = 0; i < lcs.size(); i++)
			getUlInfo().getCollectorEntry().setLink(i,
					lcs.get(i).getExtractor().extract(client.getResponse(), lcs.get(i).getArgs()));
	}
}
