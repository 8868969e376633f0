/*
 * Pairs a link extractor with its argument array; the simulator config uses it with both null.
 */
package jbiu.model;

import net.util.LinkExtractor;

public class LinkConfig {

	private String args[];
	private LinkExtractor extractor;

	public LinkConfig(LinkExtractor extractor, String[] args) {
		this.args = args;
		this.extractor = extractor;
	}

	public LinkExtractor getExtractor() {
		return extractor;
	}

	public String[] getArgs() {
		return args;
	}
}
