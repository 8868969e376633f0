/*
 * Holds one host's upload settings as read from the host configuration, and getEngine builds an
 * Uploader for each upload from them. The action, link config, default-token and host-token
 * collections are handed out live, so callers fill and read them through the getters and adders.
 * The host tokens and the link collector belong to this object, so every upload to the host sees
 * the same values and adds to the same collector. The login info and gallery config stay null
 * until they are set.
 */
package jbiu.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbiu.io.uploaders.Uploader;
import jbiu.io.uploaders.actions.UploaderAction;

import model.transfer.EngineConfig;
import model.transfer.TransferEngine;
import model.transfer.TransferInfo;

/**
 * Everything hosts.xml tells about one host: actions, links, login, gallery and tokens.
 */
public class UploaderConfig extends EngineConfig {

	private String internalName, tosUrl;
	private int maxFileSize;
	private List<String> allowedFileTypes = new ArrayList<>();
	private List<LinkConfig> linkConfigs = new ArrayList<>();
	private List<UploaderAction> actions = new ArrayList<>();
	/**
	 * Null until setLoginRequired() runs; each call replaces it with a fresh LoginInfo, so any
	 * login state held in the old one is lost.
	 */
	private LoginInfo loginInfo;
	/**
	 * Null when the host has no gallery support configured.
	 */
	private GalleryConfig galleryConfig;
	/**
	 * A LinkedHashMap, so the defaults come back in the order they were added.
	 */
	private Map<String, String> defaultFileTokens = new LinkedHashMap<>();
	private Map<String, String> tokens = new HashMap<>();
	private UploadLinkCollector linkCollector = new UploadLinkCollector();

	public UploaderConfig() {
	}

	public TransferEngine getEngine(TransferInfo i) throws IOException {
		// The cast means only a ULInfo may be passed; any other TransferInfo fails with a
		// ClassCastException.
		return new Uploader((ULInfo) i, this);
	}

	public void addLinkConfig(LinkConfig lc) {
		linkConfigs.add(lc);
	}

	public List<LinkConfig> getLinkConfigs() {
		return linkConfigs;
	}

	public int getLinkTypeCount() {
		return linkConfigs.size();
	}

	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	public String getInternalName() {
		return internalName;
	}

	public void setTosUrl(String tosUrl) {
		this.tosUrl = tosUrl;
	}

	public String getRulesUrl() {
		return tosUrl;
	}

	/**
	 * In bytes; null means unknown and gives 0.
	 */
	public void setMaxFileSize(String size) {
		// The string is trimmed before parsing, so " 1000 " gives 1000; text that is not an int
		// throws NumberFormatException and leaves the old value.
		maxFileSize = size == null ? 0 : Integer.parseInt(size.trim());
	}

	public int getMaxFileSize() {
		return maxFileSize;
	}

	/**
	 * A comma separated list such as "jpg,png"; null leaves the list empty.
	 */
	public void setAllowedFileTypes(String types) {
		// Spaces around commas are dropped, so "jpg , png" gives [jpg, png], while an empty string
		// gives one empty entry. The list from Arrays.asList has a fixed size, so adding to it
		// throws UnsupportedOperationException.
		allowedFileTypes = types == null ? new ArrayList<>() : Arrays.asList(types.trim().split("\\s*,\\s*"));
	}

	public List<String> getAllowedFileTypes() {
		return allowedFileTypes;
	}

	public void addAction(UploaderAction action) {
		actions.add(action);
	}

	/**
	 * Returns the live list; each upload runs clones of these actions, so they act as templates.
	 */
	public List<UploaderAction> getActions() {
		return actions;
	}

	public void setLoginRequired() {
		loginInfo = new LoginInfo();
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public void setGalleryConfig(GalleryConfig galleryConfig) {
		this.galleryConfig = galleryConfig;
	}

	public GalleryConfig getGalleryConfig() {
		return galleryConfig;
	}

	/**
	 * Used for a file token the upload did not get from its inputs.
	 */
	public void addDefaultFileToken(String token, String value) {
		defaultFileTokens.put(token, value);
	}

	public Map<String, String> getDefaultFileTokens() {
		return defaultFileTokens;
	}

	/**
	 * Host tokens such as "$HOST#USER", shared by all uploads to this host.
	 */
	public void setHostToken(String name, String value) {
		tokens.put(name, value);
	}

	public String getToken(String name) {
		return tokens.get(name);
	}

	public Map<String, String> getTokens() {
		// Returns the live map; a change here is seen by every later upload to the host.
		return tokens;
	}

	public UploadLinkCollector getLinkCollector() {
		return linkCollector;
	}
}
