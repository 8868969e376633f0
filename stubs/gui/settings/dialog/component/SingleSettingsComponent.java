// Stand-in for the outside library's editor of one setting in a settings dialog.
package gui.settings.dialog.component;

import java.awt.Component;

import settings.Settings;

public abstract class SingleSettingsComponent {
	protected String settingsName;

	public SingleSettingsComponent(String settingsName) {
		this.settingsName = settingsName;
	}

	public abstract void saveSettings(Settings s);

	public abstract void loadSettings(Settings s);

	public abstract Component getComponent();
}
