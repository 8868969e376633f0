package jbiu.io.uploaders.actions;

import java.io.IOException;

/**
 * Sends a GET request to the current URL.
 */
public class ApplyGetAction extends UploaderAction {

	@Override
	public void performAction() throws IOException {
		client.applyGetRequest();
	}
}
