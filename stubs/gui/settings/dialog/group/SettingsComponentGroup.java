// Stand-in for the outside library's titled group of setting editors.
package gui.settings.dialog.group;

import gui.resource.ResourceManager;
import gui.settings.dialog.component.SingleSettingsComponent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import settings.Settings;

public abstract class SettingsComponentGroup extends JPanel {
	private static final long serialVersionUID = 1L;

	private final List<SingleSettingsComponent> components = new ArrayList<>();

	/** Calls createSettingsComponents, so fields of a subclass are not set yet when it runs. */
	public SettingsComponentGroup(String title, ResourceManager rm) {
		setBorder(BorderFactory.createTitledBorder(title));
		createSettingsComponents(rm);
	}

	protected abstract void createSettingsComponents(ResourceManager rm);

	protected void addSettingsComponent(SingleSettingsComponent c, Object constraint) {
		components.add(c);
		add(c.getComponent(), constraint);
	}

	public void loadSettings(Settings s) {
		for (SingleSettingsComponent c : components)
			c.loadSettings(s);
	}

	public void saveSettings(Settings s) {
		for (SingleSettingsComponent c : components)
			c.saveSettings(s);
	}
}
