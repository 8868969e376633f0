package jbiu.model.template;

import util.Pair;

/**
 * A token name such as "$VIEWLINK$" and the value it stands for.
 */
public class LinkTemplateToken extends Pair<String, String> {

	public LinkTemplateToken(String name, String value) {
		super(name, value);
	}
}
