package jbiu.gui.gallery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jbiu.model.UploaderConfig;
import jbiu.model.gallery.ExistingGallery;

/**
 * A gallery that exists on the host.
 */
public class ExistingGalleryOption extends GalleryOption {
	/** Tokens of every existing gallery (the gallerytoken tags of existinggallery). */
	private static Map<String, String> additionalTokens = new HashMap<>();

	private ExistingGallery gallery;
	private List<String> parserTokenNames;

	public ExistingGalleryOption(ExistingGallery gallery, List<String> parserTokenNames) {
		super(gallery.getName());
		this.gallery = gallery;
		this.parserTokenNames = parserTokenNames;
	}

	public static void putAdditionalToken(String token, String value) {
		additionalTokens.put(token, value);
	}

	/**
	 * Parser token name i → gallery value i, then the additional tokens and the option's own.
	 */
	@Override
	public Map<String, String> getTokens(UploaderConfig cfg, List<ExistingGallery> galleries) {
		Map<String, String> t = new HashMap<>();
		String[] values = gallery.getValues();
		for (int i = 0; i<parserTokenNames.size(); i++) t.put(parserTokenNames.get(i), values[i]);
		t.putAll(additionalTokens);
		t.putAll(tokens);
		return t;
	}
}
