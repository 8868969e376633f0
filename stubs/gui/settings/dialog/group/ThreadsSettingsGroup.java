// Stand-in for the outside library's group setting a thread count (1 to 20).
package gui.settings.dialog.group;

import gui.resource.ResourceManager;
import gui.settings.dialog.component.SingleSettingsComponent;

import java.awt.Component;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import settings.Settings;

public class ThreadsSettingsGroup extends SettingsComponentGroup {
	private static final long serialVersionUID = 1L;

	public ThreadsSettingsGroup(String title, String settingName, ResourceManager rm) {
		super(title, rm);
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
		addSettingsComponent(new SingleSettingsComponent(settingName) {
			@Override
			public void saveSettings(Settings s) {
				s.set(settingsName, (Integer) spinner.getValue());
			}

			@Override
			public void loadSettings(Settings s) {
				spinner.setValue(s.getInt(settingsName));
			}

			@Override
			public Component getComponent() {
				return spinner;
			}
		}, null);
	}

	@Override
	protected void createSettingsComponents(ResourceManager rm) {
	}
}
