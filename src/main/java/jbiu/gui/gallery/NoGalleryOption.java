/*
 * Gallery option that uploads outside any gallery, returning only a copy of its own configured
 * tokens and ignoring the host and galleries.
 */
package jbiu.gui.gallery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jbiu.model.UploaderConfig;
import jbiu.model.gallery.ExistingGallery;

public class NoGalleryOption extends GalleryOption {
	public NoGalleryOption(String display) {
		super(display);
	}

	@Override
	public Map<String, String> getTokens(UploaderConfig cfg, List<ExistingGallery> galleries) {
		return new HashMap<>(tokens);
	}
}
