/*
 * Transfer manager for uploads: it creates upload info for a file, queues it under an uploader
 * config, and reports login events to an observer.
 */
package jbiu.model;

import java.io.IOException;
import java.nio.file.Path;

import model.transfer.TransferManager;
import model.transfer.TransferObserver;

public interface UploadManager extends TransferManager<TransferObserver>{

	public int getFileCounter();
	
	public int getNumberOfFiles();
	
	public void setLoginObserver(LoginObserver loginObserver);
	
	public void addUpload(ULInfo ulInfo, UploaderConfig uploaderCfg) throws IOException;
	
	public ULInfo createULInfo( Path file, int otherLinksCount) throws IOException;
	
}
