/*
 * A single shared window that shows the links collected per host. A combo box lists the simulator
 * first and then the loaded host configs, and selecting an entry passes that host's link
 * collector, link type names and count to a LinkCollectorPanel. A close panel hides the window
 * and, when the clear-on-close box is ticked, empties the panel.
 */
package jbiu.gui;

import gui.okcancelpanel.ClosePanel;
import gui.settings.SettingCheckBox;
import gui.util.GuiUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import jbiu.init.JBIU;
import jbiu.model.UploaderConfig;

/**
 * A graphical view on a {@link jbiu.model.UploadLinkCollector} for simulator and upload hoster sites.
 */
public class LinkCollectorGUI extends JFrame {
	private JComboBox<GUIUploaderConfig> cbHosters;
	private DefaultComboBoxModel<GUIUploaderConfig> cbModel = new DefaultComboBoxModel<>();
	private LinkCollectorPanel linkPanel;
	
	private static LinkCollectorGUI instance;
	
	public static LinkCollectorGUI getInstance() {
		// Created on first use from the list as it is at that moment; the combo model holds its
		// own entries, so later reloads of the config list do not reach it.
		if (instance==null) instance = new LinkCollectorGUI(GUIConfigLoader2.getConfigs());
		return instance;
	}
	
	private static final long serialVersionUID = 1L;

	private LinkCollectorGUI(Collection<GUIUploaderConfig> cfgs) {
		super("Image links");
		
		cbHosters = new JComboBox<>(cbModel);		
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		
		// Being the first element added, the simulator becomes the model's initial selection.
		cbModel.addElement(GUIConfigLoader2.getSimulator());
		
		for (GUIUploaderConfig cfg : cfgs) {
			cbModel.addElement(cfg);
		}
		
		cbHosters.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// A selection change also fires a DESELECTED event for the old item; only the new
				// selection triggers a redraw.
				if (e.getStateChange()==ItemEvent.SELECTED) {
					displayLinks((GUIUploaderConfig)GuiUtil.getSelectedValue(cbHosters));
				}
			}
		});
		
		JPanel cbHostersPanel = new JPanel();
		cbHostersPanel.add(cbHosters);
		
		linkPanel = new LinkCollectorPanel();
		
		ClosePanel closePanel = new ClosePanel(this, JBIU.rm().getLocalizedString("close"));
		
		cp.add(cbHostersPanel, BorderLayout.NORTH);
		cp.add(linkPanel, BorderLayout.CENTER);
		cp.add(closePanel, BorderLayout.SOUTH);
		
		((FlowLayout)closePanel.getLayout()).setHgap(20);
		// "clearLinksOnClose" is the settings key the box is bound to.
		final SettingCheckBox chkClear = new SettingCheckBox(JBIU.rm().getLocalizedString("clearOnClose"), "clearLinksOnClose");
		closePanel.add(chkClear);
		
		closePanel.getCloseButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (chkClear.isSelected()) linkPanel.clear();
			}
		});
		
		setSize(640, 480);
	}

	private void displayLinks(GUIUploaderConfig gcfg) {
		// The uploader config supplies the collector and how many link types to show; the GUI
		// config supplies their names.
		UploaderConfig cfg = gcfg.getUploaderConfig();
		System.out.println(cfg.getLinkCollector());
		linkPanel.displayLinks(cfg.getLinkCollector(), gcfg.getLinkTypeNames(), cfg.getLinkTypeCount());
	}
	
	public void showDialog() {
		showDialog((GUIUploaderConfig)GuiUtil.getSelectedValue(cbHosters));
	}
	
	public void showDialog(GUIUploaderConfig select) {
		if (!isShowing()) {
			// setSelectedItem fires the listener only when the item changes, so displayLinks is
			// called explicitly to refresh an item that was already selected.
			cbHosters.setSelectedItem(select);
			displayLinks(select);
			super.setVisible(true);
			repaint(); // what changed while hidden was not drawn into the window's buffer
		}
	}
}
