package jbiu.io.uploaders;

import java.nio.file.Path;

import jbiu.model.ULInfo;
import jbiu.model.UploaderConfig;

import model.transfer.linkcollector.ILinkCollectorEntry;

import util.exception.CancelException;

/**
 * Pretends to upload: no network, the bytes advance over about a second and the links are made
 * from the file itself.
 */
public class SimulatorUploader extends Uploader {

	public SimulatorUploader(ULInfo info, UploaderConfig cfg) {
		super(info, cfg);
	}

	@Override
	public void startTransfer() throws CancelException {
		long size = ulInfo.getFileSize();
		for (int i = 1; i <= 10; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new CancelException();
			}
			ulInfo.updateBytes(size * i / 10);
		}
		Path f = ulInfo.getFile();
		String name = ulInfo.getFileName();
		ILinkCollectorEntry e = ulInfo.getCollectorEntry();
		e.setLink(0, f.toUri().toString());
		e.setLink(1, "simulated/" + name);
		e.setLink(2, "simulated/thumb/" + name);
		e.setLink(3, name + " (" + size + " bytes)");
	}
}
