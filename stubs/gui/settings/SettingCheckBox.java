// Stand-in for the outside library's check box bound to a boolean setting of the application.
package gui.settings;

import core.io.Application;

import javax.swing.JCheckBox;

public class SettingCheckBox extends JCheckBox {
	private static final long serialVersionUID = 1L;

	/** Writes the setting on each change; saving the settings file is left to the caller. */
	public SettingCheckBox(String text, String settingName) {
		super(text, Application.getApplication().getSettings().getBoolean(settingName));
		addItemListener(e -> Application.getApplication().getSettings().set(settingName, isSelected()));
	}
}
