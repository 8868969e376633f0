// Stand-in for the outside library's localized string lookup over a resource bundle.
package gui.resource;

import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceManager {
	private final ResourceBundle bundle;

	public ResourceManager(String bundle, Locale locale) {
		this.bundle = ResourceBundle.getBundle(bundle, locale);
	}

	/** A missing key gives the key itself. */
	public String getLocalizedString(String key) {
		return bundle.containsKey(key) ? bundle.getString(key) : key;
	}
}
