/*
 * Single-token input whose value is the text field's text, read each time tokens are requested; an
 * empty field gives an empty value.
 */
package jbiu.gui.input;

import java.awt.Component;

import javax.swing.JTextField;

import jbiu.gui.input.model.TextBoxInputComponentConfig;

public class TextInputComponent extends InputComponent {
	private JTextField txt = new JTextField(20);

	public TextInputComponent(TextBoxInputComponentConfig cfg) {
		super(cfg);
	}

	@Override
	public Component getComponent() {
		return txt;
	}

	@Override
	protected String getValue() {
		return txt.getText();
	}
}
