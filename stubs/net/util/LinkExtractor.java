// Stand-in for the outside library's link extractor: finds a link in a response by a regular expression.
package net.util;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkExtractor {

	/**
	 * Only the type "regex" exists; any other throws IllegalArgumentException.
	 */
	public static LinkExtractor getLinkExtractor(String type) {
		if (!"regex".equals(type))
			throw new IllegalArgumentException(type);
		return new LinkExtractor();
	}

	public String[] getArgNames() {
		return new String[] { "regex" };
	}

	/**
	 * The first match of args[0]: its group 1 when the pattern has a group, else the whole match.
	 */
	public String extract(String text, String[] args) throws IOException {
		Matcher m = Pattern.compile(args[0]).matcher(text);
		if (!m.find())
			throw new IOException("no match for " + args[0]);
		return m.group(m.groupCount() > 0 ? 1 : 0);
	}
}
