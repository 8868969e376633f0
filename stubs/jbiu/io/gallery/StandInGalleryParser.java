// Stand-in for an image host's gallery parser plug-in: reads the gallery list page of standin.StandInHost.
package jbiu.io.gallery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jbiu.model.gallery.ExistingGallery;

public class StandInGalleryParser implements GalleryParser {

	private static final Pattern ITEM = Pattern.compile("<li data-id=\"(\\d+)\">([^<]*)</li>");

	/** Each list item gives a gallery of its title, whose only value is its id ($GALLERY_ID). */
	@Override
	public List<ExistingGallery> getExistingGalleries(String html) throws IOException {
		List<ExistingGallery> l = new ArrayList<>();
		Matcher m = ITEM.matcher(html);
		while (m.find())
			l.add(new ExistingGallery(m.group(2).replace("&lt;", "<").replace("&amp;", "&"), m.group(1)));
		return l;
	}
}
