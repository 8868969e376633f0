package jbiu.gui.input;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An input of a gallery option: the wrapped component beside its own label, the config's description.
 */
public class AssociatedTextInputComponent implements IInputComponent {
	private InputComponent c;
	private JPanel panel = new JPanel(new BorderLayout(5, 0));

	public AssociatedTextInputComponent(InputComponent c) {
		this.c = c;
		panel.add(new JLabel(c.cfg.getDescription()), BorderLayout.WEST);
		panel.add(c.getComponent(), BorderLayout.CENTER);
	}

	@Override
	public Component getComponent() {
		return panel;
	}

	@Override
	public Map<String, String> getTokens() {
		return c.getTokens();
	}
}
