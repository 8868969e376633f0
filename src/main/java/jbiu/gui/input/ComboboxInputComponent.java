/*
 * Single-token input that offers the config's values in a combo box; the token value is the
 * selected entry's value as GuiUtil reports it.
 */
package jbiu.gui.input;

import gui.util.GuiUtil;
import gui.util.combobox.ComboBoxValue;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.JComboBox;

import jbiu.gui.input.model.ComboBoxInputComponentConfig;

public class ComboboxInputComponent extends InputComponent {
	private JComboBox<ComboBoxValue<String>> cb = new JComboBox<>();

	public ComboboxInputComponent(ComboBoxInputComponentConfig cfg) {
		super(cfg);
		// Entries keep the iterator's order, and the first item added becomes the default
		// selection.
		for (Iterator<ComboBoxValue<String>> it = cfg.getValues(); it.hasNext();) cb.addItem(it.next());
	}

	@Override
	public Component getComponent() {
		return cb;
	}

	@Override
	protected String getValue() {
		return (String)GuiUtil.getSelectedValue(cb);
	}
}
