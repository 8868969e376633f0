package jbiu.model.template;

import java.util.List;

import util.Pair;

/**
 * A description and an expression such as "[img]$LINK$[/img]".
 */
public class LinkTemplate extends Pair<String, String> {

	public LinkTemplate(String description, String expression) {
		super(description, expression);
	}

	/**
	 * Replaces $LINK$ by link and each token name by its value; null counts as "".
	 */
	public String apply(String link, List<LinkTemplateToken> tokens) {
		String s = replace(value2, "$LINK$", link);
		for (LinkTemplateToken t : tokens)
			s = replace(s, t.getValue1(), t.getValue2());
		return s;
	}

	private static String replace(String s, String name, String value) {
		return s.replace(name, value == null ? "" : value);
	}

	@Override
	public String toString() {
		return value1;
	}
}
