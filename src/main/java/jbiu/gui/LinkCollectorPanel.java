/*
 * Shows one LinkPanel per link type in a single-column grid. It rebuilds the panels when the
 * number of link types changes and otherwise only points the existing panels at the new collector.
 */
package jbiu.gui;

import java.awt.GridLayout;
import java.util.Iterator;

import javax.swing.JPanel;

import jbiu.model.JBIUModel;
import jbiu.model.UploadLinkCollector;

/**
 * A list of all links generated for an uploader.
 */
public class LinkCollectorPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private LinkPanel linkPanels[];
		
	public LinkCollectorPanel() {
		setLayout(new GridLayout(1, 1));
	}
	
	public void clear() {
		for (LinkPanel p : linkPanels) p.clear();
	}
	
	public void displayLinks(UploadLinkCollector lc, Iterator<String> linkTypeNames, int linkTypesCount) {
		final GridLayout layout = (GridLayout)getLayout();
				
		// The layout starts with one row, so the null check forces a build on the first call even
		// for one link type; switching from the simulator's four types to a host with one rebuilds
		// with one row.
		if ((layout.getRows()!=linkTypesCount)||(linkPanels==null)) { // rebuild view
			invalidate();
			removeAll();
						
			layout.setRows(linkTypesCount);
			linkPanels = new LinkPanel[linkTypesCount];
			
			for (int i=0; i<linkTypesCount; i++) {
				// Reads one name per index, so the iterator must yield at least linkTypesCount
				// names; with an unchanged count the existing panels keep their earlier names.
				linkPanels[i] = new LinkPanel(lc, i, linkTypeNames.next(), JBIUModel.getModifiers());
				add(linkPanels[i]);
			}
			
			validate();
		} else { // just set the displayed LinkCollector
			for (int i=0; i<linkTypesCount; i++) {
				linkPanels[i].setLinkCollector(lc, i);
			}
		}
	}
}
