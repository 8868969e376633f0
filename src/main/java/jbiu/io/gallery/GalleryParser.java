package jbiu.io.gallery;

import java.io.IOException;
import java.util.List;

import jbiu.model.gallery.ExistingGallery;

import plugin.IPlugin;

public interface GalleryParser extends IPlugin {
	
	/**
	 * Gets a list of all existing galleries found in html data.
	 * @param html the html of the gallery list page
	 * @return the galleries found
	 * @throws IOException if parsing fails
	 */
	public List<ExistingGallery> getExistingGalleries(String html) throws IOException;
	
}
