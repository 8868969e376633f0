/*
 * Settings page for general options, bound to the JBIU application instance and holding one group,
 * the language choice.
 */
package jbiu.gui.settings;

import gui.resource.ResourceManager;
import gui.settings.dialog.group.LanguageSettingsGroup;
import gui.settings.dialog.page.SettingsPage;

import jbiu.init.JBIU;

import settings.Settings;

/**
 * General settings of the {@link SettingsDialog}
 */
public class GeneralSettingsPage extends SettingsPage
{
    private static final long serialVersionUID = 8527495237467708113L;

    public GeneralSettingsPage(String entry)
    {
        super(entry, JBIU.getInstance());

    }

    @Override
    protected void createComponentGroups(Settings s, ResourceManager rm)
    {
        setLayoutMgr(1);
        // The language group offers the locales the application reports and receives the resource
        // manager passed to this method.
        addSettingsComponentGroup(new LanguageSettingsGroup(JBIU.getInstance().getLocales(), rm));
    }
}
