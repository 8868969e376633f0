/*
 * Gallery chooser for one host: a combo box holding the no-gallery option, the new-gallery option
 * and one option per loaded existing gallery, beside a button that logs in and fetches the host's
 * galleries. The galleries list is passed to the chosen option whenever tokens are requested, so
 * the new-gallery option can fill and extend it. The new-gallery inputs are visible only while
 * that option is selected.
 */
package jbiu.gui.input;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jbiu.gui.GUILoginManager;
import jbiu.gui.GUIUploaderConfig;
import jbiu.gui.gallery.ExistingGalleryOption;
import jbiu.gui.gallery.GalleryOption;
import jbiu.gui.gallery.NewGalleryOption;
import jbiu.gui.input.model.GalleryInputComponentConfig;
import jbiu.io.gallery.GalleryLoader;
import jbiu.io.login.LoginException;
import jbiu.model.UploaderConfig;
import jbiu.model.gallery.ExistingGallery;

import util.exception.CancelException;

/**
 * Choice of no gallery, a new one or, once loaded, an existing gallery of the host.
 */
public class GalleryInputComponent implements IInputComponent {
	private GUIUploaderConfig cfg;
	private JComboBox<GalleryOption> cb = new JComboBox<>();
	private JPanel panel = new JPanel(new BorderLayout());
	/** The host's galleries; empty until loaded. */
	private List<ExistingGallery> galleries = new ArrayList<>();

	public GalleryInputComponent(GUIUploaderConfig cfg) {
		this.cfg = cfg;
		NewGalleryOption ngo = cfg.getGalleryInputComponentConfig().getNewGalleryOption();
		fill();
		JButton bLoad = new JButton("Load galleries");
		bLoad.addActionListener(e -> load());
		JPanel p = new JPanel(new BorderLayout());
		p.add(cb, BorderLayout.CENTER);
		p.add(bLoad, BorderLayout.EAST);
		panel.add(p, BorderLayout.NORTH);
		// The config may have no new-gallery option; then no input panel is added.
		if (ngo!=null) {
			panel.add(ngo.getComponent(), BorderLayout.CENTER);
			// Set here because the listener only reacts to later selection changes.
			ngo.getComponent().setVisible(cb.getSelectedItem()==ngo);
			cb.addActionListener(e -> ngo.getComponent().setVisible(cb.getSelectedItem()==ngo));
		}
	}

	/**
	 * Logs in when needed and loads the host's galleries. A failed login shows a message and cancels.
	 */
	public static List<ExistingGallery> loadGalleries(UploaderConfig ucfg) throws IOException, CancelException {
		try {
			// Logs in only when not already logged in. A LoginException becomes a message plus
			// CancelException, while an IOException passes to the caller.
			if (!ucfg.getLoginInfo().isLoggedIn()) GUILoginManager.login(ucfg);
			return GalleryLoader.loadExistingGalleries(ucfg);
		} catch (LoginException e) {
			GUILoginManager.showLoginFailedMessage();
			throw new CancelException();
		}
	}

	private void fill() {
		GalleryInputComponentConfig gcfg = cfg.getGalleryInputComponentConfig();
		// The combo is rebuilt from scratch, so the selection returns to its first item.
		cb.removeAllItems();
		if (gcfg.getNoGalleryOption()!=null) cb.addItem(gcfg.getNoGalleryOption());
		if (gcfg.getNewGalleryOption()!=null) cb.addItem(gcfg.getNewGalleryOption());
		for (ExistingGallery g : galleries) {
			cb.addItem(new ExistingGalleryOption(g, cfg.getUploaderConfig().getGalleryConfig().getParserTokenNames()));
		}
	}

	private void load() {
		try {
			List<ExistingGallery> loaded = loadGalleries(cfg.getUploaderConfig());
			// The old list is cleared only after a successful load, so a failed load keeps the
			// galleries known before.
			galleries.clear();
			galleries.addAll(loaded);
			fill();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(panel, e.getMessage(), "Load galleries", JOptionPane.ERROR_MESSAGE);
		} catch (CancelException e) {}
	}

	@Override
	public Component getComponent() {
		return panel;
	}

	@Override
	public Map<String, String> getTokens() throws IOException, CancelException {
		return ((GalleryOption)cb.getSelectedItem()).getTokens(cfg.getUploaderConfig(), galleries);
	}
}
