// Stand-in for the outside library's page of the proxy and timeout settings.
package gui.settings.dialog.page;

import core.io.Application;

import gui.resource.ResourceManager;
import gui.settings.dialog.component.CheckboxSettingsComponent;
import gui.settings.dialog.component.SingleSettingsComponent;
import gui.settings.dialog.group.SettingsComponentGroup;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import settings.Settings;

public class NetworkSettingsPage extends SettingsPage {
	private static final long serialVersionUID = 1L;

	public NetworkSettingsPage(String entry, Application app) {
		super(entry, app);
	}

	@Override
	protected void createComponentGroups(Settings s, ResourceManager rm) {
		setLayoutMgr(1);
		addSettingsComponentGroup(new SettingsComponentGroup("Network", rm) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void createSettingsComponents(ResourceManager rm) {
				setLayout(new GridLayout(0, 1));
				addSettingsComponent(new CheckboxSettingsComponent("proxyEnabled", rm.getLocalizedString("settingProxyEnabled")), null);
				addSettingsComponent(new TextComponent("proxyHost", rm.getLocalizedString("settingProxyHost"), false), null);
				addSettingsComponent(new TextComponent("proxyPort", rm.getLocalizedString("settingProxyPort"), true), null);
				addSettingsComponent(new TextComponent("timeout", rm.getLocalizedString("settingTimeout"), true), null);
			}
		});
	}

	/** A labelled text field; an int setting is parsed on save. */
	private static class TextComponent extends SingleSettingsComponent {
		private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		private final JTextField field = new JTextField(12);
		private final boolean isInt;

		TextComponent(String settingsName, String label, boolean isInt) {
			super(settingsName);
			this.isInt = isInt;
			panel.add(new JLabel(label));
			panel.add(field);
		}

		@Override
		public void saveSettings(Settings s) {
			if (isInt)
				s.set(settingsName, Integer.parseInt(field.getText().trim()));
			else
				s.set(settingsName, field.getText());
		}

		@Override
		public void loadSettings(Settings s) {
			field.setText(s.getString(settingsName));
		}

		@Override
		public Component getComponent() {
			return panel;
		}
	}
}
