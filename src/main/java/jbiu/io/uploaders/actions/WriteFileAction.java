package jbiu.io.uploaders.actions;

import java.io.IOException;
import java.nio.file.Path;

import jbiu.model.util.Util;

/**
 * Adds the upload's file to the next multipart request, sent under the file name value.
 */
public class WriteFileAction extends UploaderAction {

	public WriteFileAction(String field, String value) {
		super(field, value);
	}

	@Override
	public void performAction() throws IOException {
		Path f = getUlInfo().getFile();
		client.addMultipartFile(field, value, f, Util.getMime(f));
	}
}
