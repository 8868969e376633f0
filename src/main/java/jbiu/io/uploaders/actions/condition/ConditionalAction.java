/*
 * Wraps one UploaderAction behind a Condition. Token resolution and the client, config and
 * uploader setters are always passed to the wrapped action, but performAction runs it only while
 * the condition holds. Cloning copies both parts and rebinds the copied condition to the copied
 * action.
 */
package jbiu.io.uploaders.actions.condition;

import java.io.IOException;

import jbiu.io.uploaders.Uploader;
import jbiu.io.uploaders.actions.UploaderAction;
import jbiu.model.UploaderConfig;

import shoshone.httpclient.ShoshoneClient;

import util.exception.CancelException;

public class ConditionalAction extends UploaderAction {
	
	private UploaderAction action;
	private Condition condition;
	
	public ConditionalAction(UploaderAction action, Condition condition) {
		super();
		this.action = action;
		this.condition = condition;
	}

	@Override
	public void resolveTokens() throws IOException {
		this.action.resolveTokens();
		
	}

	@Override
	public void performAction() throws IOException, CancelException {
		
		// Checked on each call, so the same action can run in one upload and be skipped in
		// another.
		if (this.condition.meetsCondition()) {
			action.performAction();
		}
		
	}

	@Override
	public void setClient(ShoshoneClient client) {
		this.action.setClient(client);
		
	}

	@Override
	public void setConfig(UploaderConfig config) {
		action.setConfig(config);
		
	}
	
	@Override
	public void setUploader(Uploader uploader) {
		action.setUploader(uploader);
	}
	
	@Override
	public ConditionalAction clone() {
		ConditionalAction copy = (ConditionalAction) super.clone();
		copy.action = this.action.clone();
		copy.condition = this.condition.clone();
		// Without this the copied condition would still read the original action's upload info
		// instead of the copy's.
		copy.condition.setParentAction(copy);
		
		return copy;
	}
	
	public UploaderAction getAction(){
		return this.action;
	}

}
