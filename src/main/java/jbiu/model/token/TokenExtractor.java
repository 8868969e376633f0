package jbiu.model.token;

import java.io.IOException;

import net.util.LinkExtractor;

import shoshone.httpclient.ShoshoneClient;

/**
 * Takes a token value out of the client's last response.
 */
public abstract class TokenExtractor {

	/**
	 * "response" takes the whole response, trimmed; other types such as "regex" go through the
	 * LinkExtractor of that type.
	 */
	public static TokenExtractor getTokenExtractor(String type) {
		if ("response".equals(type))
			return new TokenExtractor() {
				public String[] getArgNames() {
					return null;
				}

				public String extract(ShoshoneClient client, String[] args) {
					return client.getResponse().trim();
				}
			};
		final LinkExtractor le = LinkExtractor.getLinkExtractor(type);
		return new TokenExtractor() {
			public String[] getArgNames() {
				return le.getArgNames();
			}

			public String extract(ShoshoneClient client, String[] args) throws IOException {
				return le.extract(client.getResponse(), args);
			}
		};
	}

	/**
	 * Null when the extractor takes no arguments.
	 */
	public abstract String[] getArgNames();

	public abstract String extract(ShoshoneClient client, String[] args) throws IOException;
}
