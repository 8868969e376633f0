package jbiu.io.uploaders.actions;

import java.io.IOException;

/**
 * Adds an empty file part named value to the next multipart request.
 */
public class PseudoWriteFileAction extends UploaderAction {

	public PseudoWriteFileAction(String field, String value) {
		super(field, value);
	}

	@Override
	public void performAction() throws IOException {
		client.addMultipartFile(field, value, null, "application/octet-stream");
	}
}
