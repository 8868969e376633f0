/*
 * Collects a token name, a description and an ordered list of display/value pairs for a combo box,
 * and builds combo box input components that receive this config. Pairs added through addElement
 * come back from getValues in insertion order, duplicates included.
 */
package jbiu.gui.input.model;

import gui.util.combobox.ComboBoxValue;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jbiu.gui.input.AssociatedComboboxInputComponent;
import jbiu.gui.input.ComboboxInputComponent;
import jbiu.gui.input.IInputComponent;
import jbiu.gui.input.InputComponent;

/**
 * Configuration to create a {@link ComboboxInputComponent} and an associated
 * {@link AssociatedComboboxInputComponent}
 */
public class ComboBoxInputComponentConfig extends InputComponentConfig
{
    private List<ComboBoxValue<String>> values = new LinkedList<>();

    public ComboBoxInputComponentConfig(String tokenName, String description)
    {
        super(tokenName, description);
    }

    public void addElement(String display, String value)
    {
        values.add(new ComboBoxValue<String>(display, value));
    }

    @Override
    public InputComponent createInputComponent()
    {
        return new ComboboxInputComponent(this);
    }

    public Iterator<ComboBoxValue<String>> getValues()
    {
        return values.iterator();
    }

    @Override
    public IInputComponent createAssociatedInputComponent()
    {
        // Each call builds a new combo box component through createInputComponent and wraps it, so
        // no associated component shares an instance with an earlier one.
        return new AssociatedComboboxInputComponent((ComboboxInputComponent) createInputComponent());
    }
}
