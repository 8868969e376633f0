// Stand-in for the outside library's page of a settings dialog, made of setting groups.
package gui.settings.dialog.page;

import core.io.Application;

import gui.resource.ResourceManager;
import gui.settings.dialog.group.SettingsComponentGroup;

import java.awt.GridLayout;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import settings.Settings;

public abstract class SettingsPage extends JPanel {
	private static final long serialVersionUID = 1L;

	protected Settings settings;
	protected ResourceManager rm;
	private final String entry;
	private final List<SettingsComponentGroup> groups = new ArrayList<>();

	/** Only stores its arguments; the dialog builds the page with createPage. */
	public SettingsPage(String entry, Application app) {
		this.entry = entry;
		settings = app.getSettings();
		rm = app.rm;
	}

	public String getEntry() {
		return entry;
	}

	public void createPage() {
		createComponentGroups(settings, rm);
		for (SettingsComponentGroup g : groups)
			g.loadSettings(settings);
	}

	protected abstract void createComponentGroups(Settings s, ResourceManager rm);

	protected void setLayoutMgr(int columns) {
		setLayout(new GridLayout(0, columns));
	}

	protected void addSettingsComponentGroup(SettingsComponentGroup g) {
		groups.add(g);
		add(g);
	}

	/** Every group saves into the settings, which are then written; a write failure is rethrown unchecked. */
	public void saveSettings() {
		for (SettingsComponentGroup g : groups)
			g.saveSettings(settings);
		try {
			settings.save();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
