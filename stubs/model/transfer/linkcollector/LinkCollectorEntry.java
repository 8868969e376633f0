// Stand-in for the outside library's link collector entry: one link slot per link type, the file and its size.
package model.transfer.linkcollector;

import java.nio.file.Path;

public class LinkCollectorEntry implements ILinkCollectorEntry {

	private final String[] links;
	private Path file;
	private long size;

	/** Slot 0 holds the view link. */
	public LinkCollectorEntry(int linkCount) {
		links = new String[linkCount];
	}

	@Override
	public String getLink(int i) {
		return links[i];
	}

	@Override
	public void setLink(int i, String link) {
		links[i] = link;
	}

	@Override
	public void setSize(long size) {
		this.size = size;
	}

	public void setFile(Path file) {
		this.file = file;
	}
}
