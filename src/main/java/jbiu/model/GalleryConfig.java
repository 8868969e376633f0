/*
 * Holds the settings for gallery handling: the list and create URLs, the parser with the token
 * names it fills, known galleries, and the POST parameters sent when creating a gallery. Callers
 * fill it through its add and set methods.
 */
package jbiu.model;

import java.util.LinkedList;
import java.util.List;

import jbiu.io.gallery.GalleryParser;
import jbiu.model.gallery.ExistingGallery;

import shoshone.httpclient.PostParameter;

public class GalleryConfig {

	private String listUrl,createUrl;
	private List<String> parserTokenNames;
	private GalleryParser parser;
	private List<ExistingGallery> existingGalleries;
	private List<PostParameter> createPostParameters;
	
	public GalleryConfig() {
		parserTokenNames = new LinkedList<String>();
	}
	
	public GalleryParser getParser() {
		return parser;
	}
	public void setParser(GalleryParser parser) {
		this.parser = parser;
	}
	public void addParserTokenName(String token) {
		this.parserTokenNames.add(token);
	}
	public List<String> getParserTokenNames() {
		return parserTokenNames;
	}
	
	public String getListUrl() {
		return listUrl;
	}
	
	
	public String getCreateUrl() {
		return createUrl;
	}

	public void setCreateUrl(String createUrl) {
		this.createUrl=createUrl;
	}

	public void setListUrl(String listUrl) {
		this.listUrl=listUrl;
	}
	
	public List<ExistingGallery> getExistingGalleries() {
		return existingGalleries;
	}
	
	/**
	 * Returns null until addCreatePostParam has been called once, because the list is created
	 * lazily.
	 */
	public List<PostParameter> getCreatePostParameters(){
		return createPostParameters;
	}

	/**
	 * Parameters keep insertion order; a repeated name is added again rather than replacing the
	 * earlier entry.
	 */
	public void addCreatePostParam(String name, String value) {
		if (this.createPostParameters==null) this.createPostParameters= new LinkedList<PostParameter>();
		this.createPostParameters.add(new PostParameter(name, value));
	}
	
}
