package jbiu.io.uploaders.actions;

import java.io.IOException;

/**
 * Sets the URL of the next request.
 */
public class SetURLAction extends UploaderAction {

	private String value;

	public SetURLAction(String value) {
		this.value = value;
	}

	@Override
	public void resolveTokens() throws IOException {
		value = resolve(value);
	}

	@Override
	public void performAction() throws IOException {
		client.setUrl(value);
	}
}
