/*
 * Gives a combo box input the same label-beside-component wrapping as text inputs.
 */
package jbiu.gui.input;

public class AssociatedComboboxInputComponent extends AssociatedTextInputComponent {
	public AssociatedComboboxInputComponent(ComboboxInputComponent c) {
		super(c);
	}
}
