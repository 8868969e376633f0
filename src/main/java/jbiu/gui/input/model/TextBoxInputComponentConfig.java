/*
 * Builds a text input component, and one wrapped as an associated component, from a token name and
 * description.
 */
package jbiu.gui.input.model;

import jbiu.gui.input.AssociatedTextInputComponent;
import jbiu.gui.input.IInputComponent;
import jbiu.gui.input.InputComponent;
import jbiu.gui.input.TextInputComponent;

/**
 * Configuration to create a {@link TextInputComponent} and an associated
 * {@link AssociatedTextInputComponent}
 */
public class TextBoxInputComponentConfig extends InputComponentConfig
{
    public TextBoxInputComponentConfig(String tokenName, String description)
    {
        super(tokenName, description);
    }

    @Override
    public InputComponent createInputComponent()
    {
        return new TextInputComponent(this);
    }

    @Override
    public IInputComponent createAssociatedInputComponent()
    {
        // A fresh text component is made here instead of calling createInputComponent, so each
        // associated component wraps its own instance.
        return new AssociatedTextInputComponent(new TextInputComponent(this));
    }
}
