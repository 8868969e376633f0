// Stand-in for the outside library's link collector entry interface: the links of one transfer.
package model.transfer.linkcollector;

public interface ILinkCollectorEntry {

	String getLink(int i);

	void setLink(int i, String link);

	void setSize(long size);
}
