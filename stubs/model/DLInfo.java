// Stand-in for the outside library's download state: the URL and the file name found.
package model;

import model.transfer.TransferInfo;

public class DLInfo extends TransferInfo {

	private final String url;
	private String fileName;

	public DLInfo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
