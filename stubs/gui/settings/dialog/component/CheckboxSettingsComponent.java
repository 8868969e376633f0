// Stand-in for the outside library's check box editor of a boolean setting.
package gui.settings.dialog.component;

import java.awt.Component;

import javax.swing.JCheckBox;

import settings.Settings;

public class CheckboxSettingsComponent extends SingleSettingsComponent {
	private final JCheckBox box;

	public CheckboxSettingsComponent(String settingsName, String text) {
		super(settingsName);
		box = new JCheckBox(text);
	}

	public boolean isSelected() {
		return box.isSelected();
	}

	@Override
	public void saveSettings(Settings s) {
		s.set(settingsName, box.isSelected());
	}

	@Override
	public void loadSettings(Settings s) {
		box.setSelected(s.getBoolean(settingsName));
	}

	@Override
	public Component getComponent() {
		return box;
	}
}
