package jbiu.io.uploaders.actions;

import java.io.IOException;

/**
 * Adds a text part to the next multipart request.
 */
public class WriteFieldAction extends UploaderAction {

	public WriteFieldAction(String field, String value) {
		super(field, value);
	}

	@Override
	public void performAction() throws IOException {
		client.addMultipartField(field, value);
	}
}
