// Stand-in for the outside library's panel with a button that closes a window.
package gui.okcancelpanel;

import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ClosePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JButton close;

	/** Closing w by its title bar clicks the close button, so its listeners run as well. */
	public ClosePanel(Window w, String text) {
		super(new FlowLayout());
		close = new JButton(text);
		close.addActionListener(e -> w.setVisible(false));
		add(close);
		w.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close.doClick();
			}
		});
	}

	public JButton getCloseButton() {
		return close;
	}
}
