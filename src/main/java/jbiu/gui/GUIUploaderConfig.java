/*
 * Describes, for one host, what the GUI shows: a display label used by toString() and for sorting,
 * the ordinary input components, an optional gallery input and the names of the link types in
 * document order. GUIConfigLoader2 fills it through the package-private setters while parsing.
 * getUploaderConfig() resolves the host name to the model's uploader config, and anonymous
 * subclasses replace it when the host is null.
 */
package jbiu.gui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jbiu.gui.input.model.GalleryInputComponentConfig;
import jbiu.gui.input.model.InputComponentConfig;
import jbiu.model.ConfigModel;
import jbiu.model.UploaderConfig;

/**
 * Configuration for the Graphical User Interface.
 * <code>GUIUploaderConfig</code> stores information about
 * what components should be displayed on the GUI.
 */
public class GUIUploaderConfig implements Comparable<GUIUploaderConfig> {
	private String display;
	private String userDescr;
	private String passDescr;
	/**
	 * Created lazily on the first add(), so it stays null for hosts without ordinary inputs.
	 */
	private List<InputComponentConfig> inputComps;
	private GalleryInputComponentConfig galleryInputComponentConfig;
	/**
	 * Order matters: LinkCollectorPanel pairs the i-th name with link type index i.
	 */
	private List<String> linkTypeNames = new LinkedList<>();
	private String host;

	public GUIUploaderConfig(String host) {
		this.host = host;
		userDescr = "User";
		passDescr = "Password";
	}

	void setDisplay(String display) {
		this.display = display;
	}

	@Override
	public String toString() {
		return display;
	}

	public UploaderConfig getUploaderConfig() {
		return ConfigModel.getUploaderConfig(host);
	}

	void add(InputComponentConfig comp) {
		if (inputComps==null) inputComps = new LinkedList<>();
		inputComps.add(comp);
	}

	public Iterator<InputComponentConfig> getInputComponentsIterator() {
		// Dereferences the list directly, so callers check getInputComponentCount() first; that
		// method reports 0 while the list is null.
		return inputComps.iterator();
	}

	public int getInputComponentCount() {
		if (inputComps==null) return 0;
		return inputComps.size();
	}

	void setGalleryInputComponentConfig(GalleryInputComponentConfig galleryInputComponentConfig) {
		this.galleryInputComponentConfig = galleryInputComponentConfig;
	}

	/**
	 * returns null if none defined in gui.xml
	 */
	public GalleryInputComponentConfig getGalleryInputComponentConfig() {
		return galleryInputComponentConfig;
	}

	public String getUserDescription() {
		return userDescr;
	}

	void setUserDescription(String userDescr) {
		this.userDescr = userDescr;
	}

	public String getPassDescription() {
		return passDescr;

	}

	void setPassDescription(String passDescr) {
		this.passDescr = passDescr;
	}

	public Iterator<String> getLinkTypeNames() {
		return linkTypeNames.iterator();
	}

	void addLinkTypeName(String name) {
		linkTypeNames.add(name);
	}

	@Override
	public int compareTo(GUIUploaderConfig o) {
		// Case-insensitive, so "abc" sorts before "ABD" and "Abc" ties with "abc".
		return display.compareToIgnoreCase(o.display);
	}

	public String getInternalName() {
		return host;
	}
	
	public boolean hasGallery() {
		if (galleryInputComponentConfig==null) return false;
		else return true;
	}	
}
