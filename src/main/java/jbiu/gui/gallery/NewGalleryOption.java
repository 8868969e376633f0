package jbiu.gui.gallery;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import jbiu.gui.input.GalleryInputComponent;
import jbiu.gui.input.IInputComponent;
import jbiu.gui.input.model.InputComponentConfig;
import jbiu.io.gallery.GalleryLoader;
import jbiu.model.UploaderConfig;
import jbiu.model.gallery.ExistingGallery;

import util.exception.CancelException;

/**
 * Creates a new gallery on the host from its inputs when the tokens are asked for.
 */
public class NewGalleryOption extends GalleryOption {
	private List<IInputComponent> inputs = new LinkedList<>();
	private JPanel panel = new JPanel(new GridLayout(0, 1));

	public NewGalleryOption(String display) {
		super(display);
	}

	/**
	 * Adds the config's associated input, which is labelled with the config's description (the same text).
	 */
	public void addInputComponent(String text, InputComponentConfig c) {
		IInputComponent ic = c.createAssociatedInputComponent();
		inputs.add(ic);
		panel.add(ic.getComponent());
	}

	/**
	 * @return the inputs, shown while this option is chosen
	 */
	public Component getComponent() {
		return panel;
	}

	@Override
	public Map<String, String> getTokens(UploaderConfig cfg, List<ExistingGallery> galleries) throws IOException, CancelException {
		if (galleries.isEmpty()) galleries.addAll(GalleryInputComponent.loadGalleries(cfg));
		Map<String, String> inputTokens = new HashMap<>();
		for (IInputComponent ic : inputs) inputTokens.putAll(ic.getTokens());
		ExistingGallery g = GalleryLoader.createNewGallery(cfg, inputTokens, galleries);
		galleries.add(g);
		Map<String, String> t = new ExistingGalleryOption(g, cfg.getGalleryConfig().getParserTokenNames()).getTokens(cfg, galleries);
		t.putAll(tokens);
		return t;
	}
}
