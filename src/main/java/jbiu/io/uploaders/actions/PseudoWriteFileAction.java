package jbiu.io.uploaders.actions;

import java.io.IOException;

/**
 * Adds an empty file part named value to the next multipart request.
 */
public class PseudoWriteFileAction extends UploaderAction {

	private String field, value;

	public PseudoWriteFileAction(String field, String value) {
		this.field = field;
		this.value = value;
	}

	@Override
	public void resolveTokens() throws IOException {
		value = resolve(value);
	}

	@Override
	public void performAction() throws IOException {
		client.addMultipartFile(field, value, null, "application/octet-stream");
	}
}
