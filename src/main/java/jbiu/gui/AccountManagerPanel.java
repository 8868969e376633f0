/*
 * Builds a settings page with two checkboxes and an account editor, where the editor shows the
 * user and password stored in AccountManager for the host picked in a combo box. The settings
 * framework calls loadSettings and saveSettings on the editor. Switching hosts first writes the
 * fields back for the host shown until then, then reads the data of the newly selected one. The
 * shown field ties each save to the host the fields were filled from, not to the current combo
 * selection.
 */
package jbiu.gui;


import gui.layout.percent2.APConstraint;
import gui.layout.percent2.AnchorPercentLayout;
import gui.resource.ResourceManager;
import gui.settings.dialog.component.CheckboxSettingsComponent;
import gui.settings.dialog.component.SingleSettingsComponent;
import gui.settings.dialog.group.SettingsComponentGroup;
import gui.settings.dialog.page.SettingsPage;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.IOException;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jbiu.init.JBIU;
import jbiu.io.account.AccountManager;

import settings.Settings;

/**
 * Settings page for the saved account data of each host.
 */
public class AccountManagerPanel extends SettingsPage {
	private static final long serialVersionUID = 1L;

	/**
	 * Hosts offered in the account editor's combo box; the editor reads this list when it is
	 * built.
	 */
	private List<GUIUploaderConfig> configs;

	public AccountManagerPanel(String entry, List<GUIUploaderConfig> configs) {
		super(entry, JBIU.getInstance());
		this.configs = configs;
	}

	@Override
	protected void createComponentGroups(Settings s, ResourceManager rm) {
		setLayoutMgr(1);
		addSettingsComponentGroup(new SettingsComponentGroup("Account data", rm) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void createSettingsComponents(ResourceManager rm) {
				setLayout(new AnchorPercentLayout());
				addSettingsComponent(new CheckboxSettingsComponent("saveUser", "Save user name"), APConstraint.constraint().left(10).top(10));
				addSettingsComponent(new CheckboxSettingsComponent("savePass", "Save password"), APConstraint.constraint().left(10).top(35));
				addSettingsComponent(new AccountComponent(), APConstraint.constraint().left(10).right(10).top(70));
			}
		});
	}

	/**
	 * User and password of the chosen host, read from and written to the {@link AccountManager}.
	 */
	private class AccountComponent extends SingleSettingsComponent {
		private JPanel panel = new JPanel(new GridLayout(3, 2, 5, 5));
		/**
		 * toArray takes a snapshot, so the combo keeps the hosts present when the component is
		 * built.
		 */
		private JComboBox<GUIUploaderConfig> cbHosts = new JComboBox<>(configs.toArray(new GUIUploaderConfig[0]));
		private JTextField txtUser = new JTextField();
		private JPasswordField txtPass = new JPasswordField();
		/** The host whose data the fields show. */
		private GUIUploaderConfig shown;

		public AccountComponent() {
			super(null);
			// switching the host saves the data of the one shown before
			cbHosts.addActionListener(e -> { save(); load(); });
			panel.add(new JLabel("Host"));
			panel.add(cbHosts);
			panel.add(new JLabel(JBIU.rm().getLocalizedString("user")));
			panel.add(txtUser);
			panel.add(new JLabel(JBIU.rm().getLocalizedString("pass")));
			panel.add(txtPass);
		}

		private void load() {
			// shown is updated before the fields are filled, so the next save writes to this host;
			// with no selection the fields keep their previous text.
			shown = (GUIUploaderConfig)cbHosts.getSelectedItem();
			if (shown==null) return;
			// getUser loads the stored data that getPassword reads
			txtUser.setText(AccountManager.getUser(shown.getInternalName()));
			// When bytesToChars returns null, the password field is given null text.
			char[] pass = GUILoginManager.bytesToChars(AccountManager.getPassword(shown.getInternalName()));
			txtPass.setText(pass==null ? null : new String(pass));
		}

		private void save() {
			// Before the first load, shown is null and nothing is written.
			if (shown==null) return;
			char[] pass = txtPass.getPassword();
			try {
				// An empty password field is stored as null rather than as an empty byte array;
				// the user name is saved as typed, even when empty.
				AccountManager.setAndSaveLogin(shown.getInternalName(), txtUser.getText(),
						pass.length==0 ? null : GUILoginManager.charsToBytes(pass));
			} catch (IOException e) {
				// A failed write is only printed; the fields keep their text and the host switch
				// or page save goes on.
				e.printStackTrace();
			}
		}

		@Override
		public void loadSettings(Settings s) {
			// Reads the data of whichever host the combo currently selects.
			load();
		}

		@Override
		public void saveSettings(Settings s) {
			save();
		}

		@Override
		public Component getComponent() {
			return panel;
		}
	}
}
