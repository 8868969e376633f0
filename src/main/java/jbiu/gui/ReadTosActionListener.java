package jbiu.gui;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import jbiu.model.UploaderConfig;

/**
 * Opens the terms of service of the config set last in the browser.
 */
public class ReadTosActionListener implements ActionListener {
	private UploaderConfig cfg;

	public void setCfg(UploaderConfig cfg) {
		this.cfg = cfg;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Failures to open the browser or parse the URL are ignored silently.
			Desktop.getDesktop().browse(new URI(cfg.getRulesUrl()));
		} catch (IOException | URISyntaxException ex) {}
	}
}
