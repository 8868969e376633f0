package jbiu.gui.input;

import java.awt.Component;
import java.io.IOException;
import java.util.Map;

import util.exception.CancelException;

/**
 * A GUI input whose value becomes file tokens of the uploads.
 */
public interface IInputComponent {
	public Component getComponent();

	/**
	 * @return token name → value
	 */
	public Map<String, String> getTokens() throws IOException, CancelException;
}
