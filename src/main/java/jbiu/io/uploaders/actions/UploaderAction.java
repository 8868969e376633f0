package jbiu.io.uploaders.actions;

import java.io.IOException;

import jbiu.io.uploaders.Uploader;
import jbiu.model.TokenManager;
import jbiu.model.ULInfo;
import jbiu.model.UploaderConfig;

import shoshone.httpclient.ShoshoneClient;

import util.exception.CancelException;

/**
 * One step of an upload. The uploader runs a clone of each config action: it gets client, config
 * and uploader, then resolveTokens() turns its values into plain ones, then performAction().
 */
public abstract class UploaderAction implements Cloneable {

	protected ShoshoneClient client;
	protected UploaderConfig config;
	protected Uploader uploader;
	/** The part or property name and the value, for the actions that have them. */
	protected String field, value;

	public UploaderAction() {
	}

	protected UploaderAction(String field, String value) {
		this.field = field;
		this.value = value;
	}

	/**
	 * A shallow copy; resolveTokens() of the copy must not change objects it shares.
	 */
	@Override
	public UploaderAction clone() {
		try {
			return (UploaderAction) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	public void setClient(ShoshoneClient client) {
		this.client = client;
	}

	public void setConfig(UploaderConfig config) {
		this.config = config;
	}

	public void setUploader(Uploader uploader) {
		this.uploader = uploader;
	}

	public ULInfo getUlInfo() {
		return uploader.getUploadInfo();
	}

	/**
	 * Resolves the value, where the action has one, into the plain value it uses.
	 */
	public void resolveTokens() throws IOException {
		if (value != null)
			value = TokenManager.resolveUrl(value, getUlInfo(), config, null);
	}

	public abstract void performAction() throws IOException, CancelException;
}
