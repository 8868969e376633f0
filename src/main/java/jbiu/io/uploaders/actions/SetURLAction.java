package jbiu.io.uploaders.actions;

import java.io.IOException;

/**
 * Sets the URL of the next request.
 */
public class SetURLAction extends UploaderAction {

	public SetURLAction(String value) {
		super(null, value);
	}

	@Override
	public void performAction() throws IOException {
		client.setUrl(value);
	}
}
