/*
 * Base for input component configs, storing the token name in the pair's first slot and the
 * description in its second; subclasses decide which components to build.
 */
package jbiu.gui.input.model;

import jbiu.gui.input.IInputComponent;

import util.Pair;

public abstract class InputComponentConfig extends Pair<String, String>
{
    public InputComponentConfig(String tokenName, String description)
    {
        super(tokenName, description);
    }

    public String getTokenName()
    {
        return value1;
    }

    public String getDescription()
    {
        return value2;
    }

    public abstract IInputComponent createAssociatedInputComponent();

    public abstract IInputComponent createInputComponent();
}
