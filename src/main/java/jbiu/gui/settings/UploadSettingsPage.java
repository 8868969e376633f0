/*
 * Settings page for uploads, bound to the JBIU application instance and holding two groups: a
 * thread group over the key "maxThreads" and the link template editor.
 */
package jbiu.gui.settings;

import gui.resource.ResourceManager;
import gui.settings.dialog.group.ThreadsSettingsGroup;
import gui.settings.dialog.page.SettingsPage;

import jbiu.init.JBIU;

import settings.Settings;

/**
 * Page containing all settings for uploading files
 */
public class UploadSettingsPage extends SettingsPage
{
    private static final long serialVersionUID = 103331778644585450L;

    public UploadSettingsPage(String entry)
    {
        super(entry, JBIU.getInstance());
    }

    @Override
    protected void createComponentGroups(Settings s, ResourceManager rm)
    {
        setLayoutMgr(2);
        addSettingsComponentGroup(new ThreadsSettingsGroup("Threads", "maxThreads", rm));
        // The modifiers group takes its resource manager from the application instead of the rm
        // passed to this method.
        addSettingsComponentGroup(new ModifiersSettingsGroup());
    }
}
