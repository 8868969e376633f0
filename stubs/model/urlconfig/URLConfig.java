// Stand-in for the outside library's URL filter: a regular expression a URL must contain.
package model.urlconfig;

import java.util.regex.Pattern;

public class URLConfig {

	private final Pattern regex;

	public URLConfig(String regex) {
		this.regex = Pattern.compile(regex);
	}

	public boolean matchesExpression(String url) {
		return regex.matcher(url).find();
	}
}
