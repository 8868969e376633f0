package jbiu.io.uploaders.actions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jbiu.model.TokenManager;

import shoshone.httpclient.PostParameter;

/**
 * Sends an urlencoded POST of its parameters to the current URL.
 */
public class PostAction extends UploaderAction {

	private List<PostParameter> params = new ArrayList<>();

	public void addPostParam(String name, String value) {
		params.add(new PostParameter(name, value));
	}

	/**
	 * Resolves copies of the parameters, as the list is shared with the config's action.
	 */
	@Override
	public void resolveTokens() throws IOException {
		List<PostParameter> copy = new ArrayList<>();
		for (PostParameter p : params)
			copy.add(new PostParameter(p.getName(), p.getValue()));
		params = TokenManager.resolvePostParameters(copy, getUlInfo(), config, null);
	}

	@Override
	public void performAction() throws IOException {
		client.applyPostRequest(params);
	}
}
