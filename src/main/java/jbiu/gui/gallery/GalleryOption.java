package jbiu.gui.gallery;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jbiu.model.UploaderConfig;
import jbiu.model.gallery.ExistingGallery;

import util.exception.CancelException;

/**
 * An entry of the gallery combo box; gives the file tokens that put the uploads in a gallery or none.
 */
public abstract class GalleryOption {
	private String display;
	/** Set by the gallerytoken tags of the option. */
	protected Map<String, String> tokens = new HashMap<>();

	public GalleryOption(String display) {
		this.display = display;
	}

	public void setToken(String token, String value) {
		tokens.put(token, value);
	}

	/**
	 * @param galleries the galleries of the host known so far
	 */
	public abstract Map<String, String> getTokens(UploaderConfig cfg, List<ExistingGallery> galleries) throws IOException, CancelException;

	@Override
	public String toString() {
		return display;
	}
}
