package jbiu.gui;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

import jbiu.model.UploadLinkCollector;
import jbiu.model.template.LinkTemplate;

/**
 * The links of one link type, one per line, shaped by the chosen modifier template.
 */
public class LinkPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private UploadLinkCollector lc;
	private int index;
	private JComboBox<LinkTemplate> cbMod;
	private JTextArea txtLinks = new JTextArea();
	/**
	 * Shows links that arrive while the panel is displayed; runs only while the panel is in a window.
	 */
	private Timer timer = new Timer(1000, e -> refresh());

	public LinkPanel(UploadLinkCollector lc, int index, String name, List<LinkTemplate> modifiers) {
		super(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(name));
		cbMod = new JComboBox<>(modifiers.toArray(new LinkTemplate[0]));
		cbMod.addActionListener(e -> refresh());
		txtLinks.setEditable(false);
		add(cbMod, BorderLayout.NORTH);
		add(new JScrollPane(txtLinks), BorderLayout.CENTER);
		setLinkCollector(lc, index);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		timer.start();
	}

	@Override
	public void removeNotify() {
		timer.stop();
		super.removeNotify();
	}

	public void setLinkCollector(UploadLinkCollector lc, int index) {
		this.lc = lc;
		this.index = index;
		refresh();
	}

	public void clear() {
		lc.clear();
		txtLinks.setText("");
	}

	private void refresh() {
		LinkTemplate t = (LinkTemplate)cbMod.getSelectedItem();
		String s = (t==null) ? "" : String.join("\n", lc.getLinks(index, t));
		// Unchanged text is not set again, so a selection made for copying stays.
		if (!s.equals(txtLinks.getText())) txtLinks.setText(s);
	}
}
