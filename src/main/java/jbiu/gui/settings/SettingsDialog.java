/*
 * Settings dialog that builds five pages (general, upload, network, account data and terms of
 * service), adds them in that order and fixes its size at 500 by 350.
 */
package jbiu.gui.settings;

import gui.settings.dialog.AbstractListSettingsDialog;
import gui.settings.dialog.page.NetworkSettingsPage;

import java.awt.Window;

import jbiu.gui.AccountManagerPanel;
import jbiu.gui.GUIConfigLoader2;
import jbiu.init.JBIU;

/**
 * JBiU settings dialog
 */
public class SettingsDialog extends AbstractListSettingsDialog
{
    private static final long serialVersionUID = 594786549646184004L;

    /**
     * Resource key for the general page's title; the other page titles are fixed English strings.
     */
    public static final String LOCALE_SETTING_GENERAL = "settingGeneral";

    public SettingsDialog(Window owner)
    {
        super(owner, "Settings");

        GeneralSettingsPage gsp = new GeneralSettingsPage(JBIU.rm().getLocalizedString(LOCALE_SETTING_GENERAL));
        UploadSettingsPage usp = new UploadSettingsPage("Upload");
        NetworkSettingsPage nsp = new NetworkSettingsPage("Network", JBIU.getInstance());
        // The account page receives the uploader configs from GUIConfigLoader2.
        AccountManagerPanel amp = new AccountManagerPanel("Account data", GUIConfigLoader2.getConfigs());
        ToSAcceptSettingPage asp = new ToSAcceptSettingPage("ToS", JBIU.getInstance());

        addPage(gsp);
        addPage(usp);
        addPage(nsp);
        addPage(amp);
        addPage(asp);

        setSize(500, 350);
    }
}
