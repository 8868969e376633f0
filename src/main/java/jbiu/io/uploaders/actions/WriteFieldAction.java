package jbiu.io.uploaders.actions;

import java.io.IOException;

/**
 * Adds a text part to the next multipart request.
 */
public class WriteFieldAction extends UploaderAction {

	private String field, value;

	public WriteFieldAction(String field, String value) {
		this.field = field;
		this.value = value;
	}

	@Override
	public void resolveTokens() throws IOException {
		value = resolve(value);
	}

	@Override
	public void performAction() throws IOException {
		client.addMultipartField(field, value);
	}
}
