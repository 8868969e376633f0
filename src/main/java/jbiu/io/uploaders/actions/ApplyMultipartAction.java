package jbiu.io.uploaders.actions;

import java.io.IOException;

/**
 * Sends the multipart parts added since the last request.
 */
public class ApplyMultipartAction extends UploaderAction {

	@Override
	public void performAction() throws IOException {
		client.applyMultipartRequest();
	}
}
