package jbiu.io.uploaders.actions;

import java.io.IOException;

import jbiu.model.token.TokenExtractor;

/**
 * Stores a value of the last response as a file token for the following actions.
 */
public class ExtractTokenAction extends UploaderAction {

	private String token;
	private TokenExtractor extractor;
	private String[] args;

	public ExtractTokenAction(String token, TokenExtractor extractor, String[] args) {
		this.token = token;
		this.extractor = extractor;
		this.args = args;
	}

	@Override
	public void performAction() throws IOException {
		getUlInfo().setFileToken(token, extractor.extract(client, args));
	}
}
