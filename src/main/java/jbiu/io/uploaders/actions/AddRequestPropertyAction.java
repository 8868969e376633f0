package jbiu.io.uploaders.actions;

import java.io.IOException;

import shoshone.httpclient.RequestProperty;

/**
 * Adds a request property (header) sent with every following request.
 */
public class AddRequestPropertyAction extends UploaderAction {

	public AddRequestPropertyAction(String property, String value) {
		super(property, value);
	}

	@Override
	public void performAction() throws IOException {
		client.addRequestProperty(new RequestProperty(field, value));
	}
}
