// Stand-in for the outside library's group choosing the language setting.
package gui.settings.dialog.group;

import gui.resource.ResourceManager;
import gui.settings.dialog.component.SingleSettingsComponent;
import gui.util.GuiUtil;
import gui.util.combobox.ComboBoxValue;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JComboBox;

import settings.Settings;

public class LanguageSettingsGroup extends SettingsComponentGroup {
	private static final long serialVersionUID = 1L;

	public LanguageSettingsGroup(Locale[] locales, ResourceManager rm) {
		super("Language", rm);
		JComboBox<ComboBoxValue<Locale>> cb = new JComboBox<>();
		for (Locale l : locales)
			cb.addItem(new ComboBoxValue<>(l.getDisplayName(l), l));
		addSettingsComponent(new SingleSettingsComponent("language") {
			@Override
			public void saveSettings(Settings s) {
				s.set(settingsName, ((Locale) GuiUtil.getSelectedValue(cb)).toLanguageTag());
			}

			@Override
			public void loadSettings(Settings s) {
				for (int i = 0; i < cb.getItemCount(); i++)
					if (cb.getItemAt(i).getValue().toLanguageTag().equals(s.getString(settingsName)))
						cb.setSelectedIndex(i);
			}

			@Override
			public Component getComponent() {
				return cb;
			}
		}, null);
	}

	@Override
	protected void createSettingsComponents(ResourceManager rm) {
	}
}
