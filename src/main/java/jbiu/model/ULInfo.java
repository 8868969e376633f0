/*
 * Upload state for one file: its path, its size read once at creation, a map of named file tokens
 * that conditions and token resolution read, the link collector entry that receives its links, and
 * a short history of byte increments used to estimate speed.
 */
package jbiu.model;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import model.transfer.TransferInfo;
import model.transfer.linkcollector.ILinkCollectorEntry;

import util.LongRingBuffer;

public class ULInfo extends TransferInfo{

	
	protected Path file;
	protected Map<String, String> fileTokens;
	protected ILinkCollectorEntry collectorEntry;
	protected long fileSize;
	
	protected LongRingBuffer byteHistory;


	public ULInfo(Path file, ILinkCollectorEntry collectorEntry) throws IOException {
		this.file = file;
		// Read once; later changes to the file are not reflected, and an unreadable file throws
		// here.
		this.fileSize = Files.size(file);
		this.fileTokens = new HashMap<String, String>();
		this.collectorEntry = collectorEntry;
		collectorEntry.setSize(fileSize);
		// Keeps the last eight byte increments reported by updateBytes.
		this.byteHistory = new LongRingBuffer(8);
		
		
	}

	@Override
	public String toString() {
		return status + " "+ file;
	}

	public Path getFile() {
		return file;
	}

	public String getFileToken(String token) {
		return fileTokens.get(token);
	}

	public void setFileToken(String name, String value) {
		fileTokens.put(name, value);
	}

	public String getFileName(){
		return file.getFileName().toString();
	}
	
	public long getFileSize() {
		return fileSize;
	}
	
	public Map<String, String> getFileTokens(){
		return this.fileTokens;
	}
	
	@Override
	public synchronized void updateBytes(long bytes) {
		super.updateBytes(bytes);
		
		// Records the increment from this update, using the byte counts that super.updateBytes
		// maintains.
		byteHistory.put(currentBytes-prevBytes);
	}
	
	/**
	 * Averages the stored increments, for example 100, 200 and 300 give 200; an empty array gives
	 * 0.
	 */
	public synchronized long getSpeed(){
		long[] arr = byteHistory.getArr();
		long spd=0;
		if (arr.length>0){
			for (int i = 0; i < arr.length; i++) {
				spd+=arr[i];
			}
			System.out.println(Arrays.toString(arr));
			return spd/arr.length;
		} else return 0;
		
	}
	
	public ILinkCollectorEntry getCollectorEntry() {
		return collectorEntry;
	}
	
	/**
	 * Merges into the existing tokens: a key already present is overwritten, and null is ignored.
	 */
	public void setFileTokens(Map<String, String> tokens){

		if (tokens!=null){
			for (String token: tokens.keySet()){
				setFileToken(token, tokens.get(token));
			}
		}
	}
}
