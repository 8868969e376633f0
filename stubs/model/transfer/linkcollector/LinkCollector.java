// Stand-in for the outside library's link collector: a thread-safe list of finished transfers' entries.
package model.transfer.linkcollector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkCollector {

	protected List<ILinkCollectorEntry> entries = new CopyOnWriteArrayList<>();

	public void addEntry(ILinkCollectorEntry e) {
		entries.add(e);
	}

	public void clear() {
		entries.clear();
	}
}
