package jbiu.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import util.exception.CancelException;

/**
 * Modal dialog asking for user name and password.
 */
public class LoginDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private JLabel lUser = new JLabel(), lPass = new JLabel();
	private JTextField txtUser = new JTextField(20);
	private JPasswordField txtPass = new JPasswordField(20);
	private boolean ok;

	public LoginDialog() {
		super((Dialog)null, "Login", true);
		JPanel p = new JPanel(new GridLayout(2, 2, 5, 5));
		p.add(lUser);
		p.add(txtUser);
		p.add(lPass);
		p.add(txtPass);

		JButton bOk = new JButton("OK"), bCancel = new JButton("Cancel");
		bOk.addActionListener(e -> { ok = true; dispose(); });
		bCancel.addActionListener(e -> dispose());
		JPanel pButtons = new JPanel();
		pButtons.add(bOk);
		pButtons.add(bCancel);

		add(p, BorderLayout.CENTER);
		add(pButtons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(bOk);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Shows the dialog prefilled with the values known (null for none) and waits until it is closed.
	 * Runs on the event thread even when called from another thread.
	 * @throws CancelException if the dialog was cancelled or closed
	 */
	public void showDialog(String user, char[] pass, String userLabel, String passLabel) throws CancelException {
		Runnable r = () -> {
			lUser.setText(userLabel);
			lPass.setText(passLabel);
			txtUser.setText(user);
			txtPass.setText(pass==null ? null : new String(pass));
			pack();
			setLocationRelativeTo(null);
			setVisible(true);
		};
		if (SwingUtilities.isEventDispatchThread()) r.run();
		else try {
			SwingUtilities.invokeAndWait(r);
		} catch (InterruptedException | InvocationTargetException e) {
			throw new CancelException();
		}
		if (!ok) throw new CancelException();
	}

	public String getUser() {
		return txtUser.getText();
	}

	public char[] getPass() {
		return txtPass.getPassword();
	}
}
