// Stand-in for the outside library's combo box entry: a display text with a value behind it.
package gui.util.combobox;

public class ComboBoxValue<T> {
	private final String display;
	private final T value;

	public ComboBoxValue(String display, T value) {
		this.display = display;
		this.value = value;
	}

	public T getValue() {
		return value;
	}

	@Override
	public String toString() {
		return display;
	}
}
