// Stand-in for the outside library's Swing helpers.
package gui.util;

import gui.util.combobox.ComboBoxValue;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Locale;

import javax.swing.JComboBox;

public class GuiUtil {
	/** The selected item; a ComboBoxValue is unwrapped to its value. */
	public static Object getSelectedValue(JComboBox<?> cb) {
		Object o = cb.getSelectedItem();
		return o instanceof ComboBoxValue ? ((ComboBoxValue<?>) o).getValue() : o;
	}

	public static void setClipboardString(String s) {
		StringSelection sel = new StringSelection(s);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, sel);
	}

	/** e.g. 1572864 gives "1.5 MB" */
	public static String formatBytes(long bytes) {
		String[] units = { "B", "KB", "MB", "GB", "TB" };
		double v = bytes;
		int i = 0;
		while (v >= 1024 && i < units.length - 1) {
			v /= 1024;
			i++;
		}
		return i == 0 ? bytes + " B" : String.format(Locale.ROOT, "%.1f %s", v, units[i]);
	}
}
