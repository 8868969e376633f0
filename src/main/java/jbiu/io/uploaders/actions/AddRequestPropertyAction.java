package jbiu.io.uploaders.actions;

import java.io.IOException;

import shoshone.httpclient.RequestProperty;

/**
 * Adds a request property (header) sent with every following request.
 */
public class AddRequestPropertyAction extends UploaderAction {

	private String property, value;

	public AddRequestPropertyAction(String property, String value) {
		this.property = property;
		this.value = value;
	}

	@Override
	public void resolveTokens() throws IOException {
		value = resolve(value);
	}

	@Override
	public void performAction() throws IOException {
		client.addRequestProperty(new RequestProperty(property, value));
	}
}
