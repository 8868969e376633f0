// Stand-in for the outside library's modal settings dialog: a list of pages left, the chosen page right.
package gui.settings.dialog;

import gui.settings.dialog.page.SettingsPage;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class AbstractListSettingsDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final List<SettingsPage> pages = new ArrayList<>();
	private final DefaultListModel<String> entries = new DefaultListModel<>();
	private final JList<String> list = new JList<>(entries);
	private final CardLayout cards = new CardLayout();
	private final JPanel pagePanel = new JPanel(cards);

	public AbstractListSettingsDialog(Window owner, String title) {
		super(owner, title, ModalityType.APPLICATION_MODAL);
		// Cards are named by their index, so equal entries do not clash.
		list.addListSelectionListener(e -> cards.show(pagePanel, Integer.toString(list.getSelectedIndex())));
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(e -> {
			for (SettingsPage p : pages)
				p.saveSettings();
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		add(new JScrollPane(list), BorderLayout.WEST);
		add(pagePanel, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	/** Builds the page and appends its entry; the first page is selected. */
	public void addPage(SettingsPage p) {
		p.createPage();
		pagePanel.add(p, Integer.toString(pages.size()));
		pages.add(p);
		entries.addElement(p.getEntry());
		if (pages.size() == 1)
			list.setSelectedIndex(0);
	}
}
