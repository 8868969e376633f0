// Stand-in for the outside library's button labelled with a localized string.
package gui.resource;

import javax.swing.JButton;

public class RMButton extends JButton {
	private static final long serialVersionUID = 1L;

	public RMButton(ResourceManager rm, String key) {
		super(rm.getLocalizedString(key));
	}
}
