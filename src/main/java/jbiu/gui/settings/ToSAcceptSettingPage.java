/*
 * Settings page where the user picks an upload host, opens its terms of service and sets whether
 * they are always accepted. A combo box lists the loaded uploader configs, and choosing one points
 * both the read button's listener and the checkbox at that host's config. The checkbox stores its
 * state under a key derived from the host's internal name, reloads it on every host switch and
 * saves it as soon as it is clicked.
 */
package jbiu.gui.settings;

import core.io.Application;

import gui.layout.percent2.APConstraint;
import gui.layout.percent2.AnchorPercentLayout;
import gui.resource.RMButton;
import gui.resource.ResourceManager;
import gui.settings.dialog.component.CheckboxSettingsComponent;
import gui.settings.dialog.group.SettingsComponentGroup;
import gui.settings.dialog.page.SettingsPage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import jbiu.gui.GUIConfigLoader2;
import jbiu.gui.GUIUploaderConfig;
import jbiu.gui.ReadTosActionListener;
import jbiu.init.JBIU;
import jbiu.model.UploaderConfig;

import settings.Settings;

/**
 * Page to set the terms of service settings for
 * {@link UploaderConfig UploaderConfigs}
 */
public class ToSAcceptSettingPage extends SettingsPage
{
    private static final long serialVersionUID = -1577481282144654803L;

    public ToSAcceptSettingPage(String entry, Application app)
    {
        super(entry, app);

    }

    @Override
    protected void createComponentGroups(Settings settings, ResourceManager rm)
    {
        setLayoutMgr(1);

        addSettingsComponentGroup(new SettingsComponentGroup("ToS", rm)
        {
            private static final long serialVersionUID = 5904148881447719204L;

            @Override
            protected void createSettingsComponents(ResourceManager rm)
            {
                JComboBox<GUIUploaderConfig> cbHosts = new JComboBox<>();
                setLayout(new AnchorPercentLayout());

                DefaultComboBoxModel<GUIUploaderConfig> cbHostsModel = (DefaultComboBoxModel<GUIUploaderConfig>) cbHosts
                        .getModel();

                // The model is filled before the item listener is attached, so the selection
                // DefaultComboBoxModel makes when the first element arrives reaches no listener;
                // the end of this method wires up that first host by hand.
                for (GUIUploaderConfig cfg : GUIConfigLoader2.getConfigs())
                    cbHostsModel.addElement(cfg);

                ReadTosActionListener readAl = new ReadTosActionListener();
                AcceptToSComponent chkAcceptAlways = new AcceptToSComponent();

                cbHosts.addItemListener(new ItemListener()
                {
                    @Override
                    public void itemStateChanged(ItemEvent e)
                    {
                        // A change fires DESELECTED for the old item and SELECTED for the new one,
                        // and only the new selection is acted on.
                        if (e.getStateChange() == ItemEvent.SELECTED)
                        {
                            GUIUploaderConfig cfg = (GUIUploaderConfig) cbHostsModel.getSelectedItem();

                            readAl.setCfg(cfg.getUploaderConfig());
                            chkAcceptAlways.setUploaderCfg(cfg.getUploaderConfig());
                        }
                    }
                });

                add(cbHosts, APConstraint.constraint().left(10).right(10).top(10));

                JButton bRead = new RMButton(rm, "readToS");
                bRead.addActionListener(readAl);
                add(bRead, APConstraint.constraint().left(10).right(10).topPercent(30));

                addSettingsComponent(chkAcceptAlways, APConstraint.constraint().left(10).right(10).topPercent(50));

                // Needs at least one loaded config: with an empty model getElementAt(0) returns
                // null and the call on it throws.
                UploaderConfig cfg = cbHostsModel.getElementAt(0).getUploaderConfig();

                readAl.setCfg(cfg);
                chkAcceptAlways.setUploaderCfg(cfg);
            }
        });
    }

    /**
     * Checkbox bound to the acceptance flag of whichever host it was last pointed at, reading and
     * writing the page's settings.
     */
    private class AcceptToSComponent extends CheckboxSettingsComponent
    {
        public AcceptToSComponent()
        {
            // No settings key is given here; setUploaderCfg supplies one.
            super(null, JBIU.rm().getLocalizedString("alwaysAccept"));

            ((JCheckBox) getComponent()).addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Every click writes straight to the page's settings.
                    saveSettings(ToSAcceptSettingPage.this.settings);
                }
            });
        }

        public void setUploaderCfg(UploaderConfig cfg)
        {
            // The key is set before loading so the box shows this host's stored value; an internal
            // name "abc" gives the key "abc_acceptTos".
            settingsName = cfg.getInternalName() + "_acceptTos";
            loadSettings(ToSAcceptSettingPage.this.settings);
        }

        @Override
        public void saveSettings(Settings s)
        {
            // Ticked or not, the box is written, so unticking revokes a stored acceptance.
            super.saveSettings(s);
        }
    }
}
