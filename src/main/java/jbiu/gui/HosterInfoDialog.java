/*
 * A modal dialog that is built once and refilled for each hoster. showDialog() stores the config
 * and writes its maximum file size, allowed types and rules URL into the components. It then swaps
 * the click handler on the URL pane and blocks until Close hides the dialog.
 */
package jbiu.gui;

import gui.util.GuiUtil;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import jbiu.model.UploaderConfig;

/**
 * Dialog showing information about hosters like allowed file types and size.
 */
public class HosterInfoDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	
	private JTextPane rules;
	private JLabel maxSize;
	private JLabel types;
	private JPanel pRules, pMax, pTypes;
	private UploaderConfig cfg;
	private JButton close;
	private JButton copyUrl;
	private MouseListener ml;
	
	public HosterInfoDialog() {
		// The cast selects the Dialog-owner constructor; a null owner with true gives a modal
		// dialog without a parent window.
		super((Dialog)null, "Hoster info", true);
		
		JPanel panel = new JPanel();
		// Three equal rows for rules, maximum size and allowed types.
		panel.setLayout(new GridLayout(3, 1));
		
		setLayout(new BorderLayout());
				
		rules = new JTextPane();
		rules.setEditable(false);
		rules.setOpaque(true);
		rules.setBorder(BorderFactory.createLoweredBevelBorder());
		// Matching the panel background makes the read-only pane look like a label.
		rules.setBackground(panel.getBackground());
		
		copyUrl = new JButton("Copy");
		copyUrl.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the field at click time, so it copies the URL of the hoster shown last.
				GuiUtil.setClipboardString(cfg.getRulesUrl());
			}
		});
		
		close = new JButton("Close");
		close.addActionListener(e -> setVisible(false));
		maxSize = new JLabel();
		types = new JLabel();
		
		pRules = new JPanel();
		pMax = new JPanel();
		pTypes = new JPanel();
		
		pRules.setBorder(BorderFactory.createTitledBorder("Site's uploading rules"));
		pRules.add(rules);
		pRules.add(copyUrl);
		pMax.setBorder(BorderFactory.createTitledBorder("Max. allowed file size"));
		pMax.add(maxSize);
		pTypes.setBorder(BorderFactory.createTitledBorder("Allowed image types"));
		pTypes.add(types);
		
		panel.add(pRules);
		panel.add(pMax);
		panel.add(pTypes);
		
		add(panel, BorderLayout.CENTER);
		add(close, BorderLayout.SOUTH);
		setSize(450, 300);
	}

	public void showDialog(final UploaderConfig cfg) {
		this.cfg = cfg;
		
		// A size of zero or below shows "n/a"; a positive size is shown twice, as raw bytes and in
		// GuiUtil's formatted form.
		if (cfg.getMaxFileSize() > 0) {
			maxSize.setText(Integer.toString(cfg.getMaxFileSize()) + " Bytes / "+GuiUtil.formatBytes(cfg.getMaxFileSize()));
		} else {
			maxSize.setText("n/a");
		}
		types.setText(cfg.getAllowedFileTypes().toString());
		rules.setContentType("text/html");
		rules.setText("<html><u>"+cfg.getRulesUrl()+"</u></html>");
		// Removing the previous listener keeps a click from also opening the URLs of hosters shown
		// earlier; on the first call ml is null and AWT ignores the removal.
		rules.removeMouseListener(ml);
		ml = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				try {
					Desktop.getDesktop().browse(new URI(cfg.getRulesUrl()));
				} catch (IOException | URISyntaxException ex) {}
			}
		};
		rules.addMouseListener(ml);
		// Because the dialog is modal, this call returns only after it is hidden.
		setVisible(true);
	}
}
