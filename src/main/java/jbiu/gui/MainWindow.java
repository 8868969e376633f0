/*
 * Main frame that lets the user choose a host (the simulator first, then the loaded configs),
 * shows that host's inputs, collects files and hands them to the shared UploadManager. The list
 * model holds a Path for each file not yet queued; upload replaces it with the ULInfo it creates,
 * and the cell renderer shows status or progress for those. The window observes the upload
 * manager: status updates repaint the list, and completion opens the link dialog for the host
 * uploaded to last. Closing saves the settings and the upload manager, then exits.
 */
package jbiu.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jbiu.gui.input.IInputComponent;
import jbiu.gui.input.model.InputComponentConfig;
import jbiu.gui.settings.SettingsDialog;
import jbiu.init.JBIU;
import jbiu.model.JBIUModel;
import jbiu.model.ULInfo;
import jbiu.model.UploadManager;
import jbiu.model.UploaderConfig;

import model.transfer.Status;
import model.transfer.TransferInfo;
import model.transfer.TransferObserver;

import settings.Settings;

import util.exception.CancelException;

/**
 * The main window: host, its inputs and the files to upload.
 */
public class MainWindow extends JFrame implements TransferObserver {
	private static final long serialVersionUID = 1L;

	private JComboBox<GUIUploaderConfig> cbHosts = new JComboBox<>();
	private JPanel pInputs = new JPanel(new GridBagLayout());
	private List<IInputComponent> inputs = new ArrayList<>();
	/** A Path until the file is uploaded, then its ULInfo. */
	private DefaultListModel<Object> files = new DefaultListModel<>();
	private JList<Object> list = new JList<>(files);
	/** The host uploaded to last. */
	private GUIUploaderConfig uploaded;

	public MainWindow() {
		super("Java Bulk Image Uploader");
		// The simulator is added first, so it is the selection when the window opens.
		cbHosts.addItem(GUIConfigLoader2.getSimulator());
		for (GUIUploaderConfig cfg : GUIConfigLoader2.getConfigs()) cbHosts.addItem(cfg);
		cbHosts.addActionListener(e -> showInputs());

		list.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
				// Only ULInfo entries are rewritten; Path entries render through their toString.
				if (value instanceof ULInfo) {
					ULInfo i = (ULInfo)value;
					String s = i.getStatus().toString();
					// An error replaces the status text. Progress uses integer division, e.g. 1023
					// of 2048 bytes gives 102300/2048 = 49%, and Math.max keeps a zero-byte file
					// from dividing by zero.
					if (i.getError()!=null) s = "error: " + i.getError().getMessage();
					else if (i.getStatus()==Status.loading) s += " " + i.getCurrentBytes()*100/Math.max(1, i.getFileSize()) + "%";
					value = i.getFile() + "  -  " + s;
				}
				return super.getListCellRendererComponent(l, value, index, selected, focus);
			}
		});

		JPanel pCenter = new JPanel(new BorderLayout());
		pCenter.add(pInputs, BorderLayout.NORTH);
		pCenter.add(new JScrollPane(list), BorderLayout.CENTER);
		JPanel pNorth = new JPanel();
		pNorth.add(cbHosts);
		JPanel pButtons = new JPanel();
		addButton(pButtons, "Add files", e -> addFiles());
		addButton(pButtons, "Upload", e -> upload());
		addButton(pButtons, "Links", e -> LinkCollectorGUI.getInstance().showDialog());
		addButton(pButtons, "Settings", e -> new SettingsDialog(this).setVisible(true));
		addButton(pButtons, "Hoster info", e -> new HosterInfoDialog().showDialog(getChosen().getUploaderConfig()));
		add(pNorth, BorderLayout.NORTH);
		add(pCenter, BorderLayout.CENTER);
		add(pButtons, BorderLayout.SOUTH);

		// Called once here so the initially selected host's inputs appear before any combo event.
		showInputs();
		JBIUModel.getUploadManager().addObserver(this);
		// The closing listener decides what happens; it exits even when saving fails.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					JBIU.getInstance().getSettings().save();
					JBIU.getInstance().save(JBIUModel.getUploadManager()); // logs out
				} catch (IOException | CancelException ex) {
					ex.printStackTrace();
				}
				System.exit(0);
			}
		});
		setSize(700, 500);
		setLocationRelativeTo(null);
	}

	private static void addButton(JPanel p, String text, ActionListener l) {
		JButton b = new JButton(text);
		b.addActionListener(l);
		p.add(b);
	}

	private GUIUploaderConfig getChosen() {
		return (GUIUploaderConfig)cbHosts.getSelectedItem();
	}

	/**
	 * Rebuilds the input panel for the chosen host.
	 */
	private void showInputs() {
		GUIUploaderConfig cfg = getChosen();
		// The panel rows and the inputs list are rebuilt together, and upload reads its tokens
		// from that list.
		pInputs.removeAll();
		inputs.clear();
		// One constraints object is reused for every row; gridy starts at
		// GridBagConstraints.RELATIVE (-1), so the first increment in addInput puts the first row
		// at 0.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(2, 5, 2, 5);
		if (cfg.getInputComponentCount()>0) {
			for (Iterator<InputComponentConfig> it = cfg.getInputComponentsIterator(); it.hasNext();) {
				InputComponentConfig ic = it.next();
				addInput(ic.getDescription(), ic.createInputComponent(), c);
			}
		}
		// The gallery input comes after the host's other inputs.
		if (cfg.hasGallery()) {
			addInput(cfg.getGalleryInputComponentConfig().getDescription(), cfg.getGalleryInputComponentConfig().createInputComponent(), c);
		}
		// Needed because components change after the panel is already displayed.
		pInputs.revalidate();
		pInputs.repaint();
	}

	private void addInput(String text, IInputComponent ic, GridBagConstraints c) {
		inputs.add(ic);
		c.gridy++;
		c.gridx = 0;
		// The label column gets no extra width; the input column (weightx 1) takes it all.
		c.weightx = 0;
		pInputs.add(new JLabel(text), c);
		c.gridx = 1;
		c.weightx = 1;
		pInputs.add(ic.getComponent(), c);
	}

	private void addFiles() {
		Settings s = JBIU.getInstance().getSettings();
		// Starts in the directory remembered from the last approved choice.
		JFileChooser fc = new JFileChooser(s.getString(JBIU.SETTING_LAST_PATH));
		fc.setMultiSelectionEnabled(true);
		if (fc.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
			s.set(JBIU.SETTING_LAST_PATH, fc.getCurrentDirectory().toString());
			// Files are appended as Path entries without checking for duplicates.
			for (File f : fc.getSelectedFiles()) files.addElement(f.toPath());
		}
	}

	/**
	 * Uploads every file not sent yet to the chosen host, with the tokens of the inputs.
	 */
	private void upload() {
		GUIUploaderConfig cfg = getChosen();
		UploaderConfig ucfg = cfg.getUploaderConfig();
		// The terms question is skipped for the simulator and for hosts whose _acceptTos setting
		// is true; a No returns before anything is queued.
		if ((cfg!=GUIConfigLoader2.getSimulator())
				&& !JBIU.getInstance().getSettings().getBoolean(ucfg.getInternalName() + "_acceptTos")
				&& (JOptionPane.showConfirmDialog(this, "Do you accept the terms of service of " + cfg + "?\n" + ucfg.getRulesUrl(),
						"Terms of service", JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION)) return;
		try {
			Map<String, String> tokens = new HashMap<>();
			// All tokens are gathered before any file is queued, so an IOException or
			// CancelException from an input aborts the whole upload. A later input overwrites
			// same-named keys of an earlier one.
			for (IInputComponent ic : inputs) tokens.putAll(ic.getTokens());
			UploadManager um = JBIUModel.getUploadManager();
			// Set before queuing, so updateFinishedAll opens the links of this host.
			uploaded = cfg;
			List<String> unread = new ArrayList<>();
			for (int n = 0; n<files.size(); n++) {
				// ULInfo entries from earlier uploads are skipped, so pressing Upload again sends
				// only new files.
				if (files.get(n) instanceof Path) {
					try {
						ULInfo i = um.createULInfo((Path)files.get(n), ucfg.getLinkTypeCount());
						// Every file of this batch gets the same token map.
						i.setFileTokens(tokens);
						um.addUpload(i, ucfg);
						files.set(n, i);
					} catch (IOException e) { // this file alone is dropped, the others go on
						unread.add(e.getMessage());
						// The decrement makes the loop revisit the slot the next file moved into:
						// failing at n=2 moves file 3 to slot 2, n becomes 1, and the loop
						// increments it back to 2.
						files.remove(n--);
					}
				}
			}
			// Unreadable files are reported together in one message after the loop.
			if (!unread.isEmpty()) JOptionPane.showMessageDialog(this, String.join("\n", unread), "Upload", JOptionPane.ERROR_MESSAGE);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Upload", JOptionPane.ERROR_MESSAGE);
		} catch (CancelException e) {}
	}

	@Override
	public void updateStatus(TransferInfo info) {
		// Callbacks can arrive off the event thread; the whole list is repainted because the
		// renderer reads live ULInfo state.
		SwingUtilities.invokeLater(list::repaint);
	}

	@Override
	public void updateFinishedAll() {
		// uploaded is read when the callback runs on the event thread.
		SwingUtilities.invokeLater(() -> LinkCollectorGUI.getInstance().showDialog(uploaded));
	}
}
