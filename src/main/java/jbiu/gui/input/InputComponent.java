package jbiu.gui.input;

import java.util.HashMap;
import java.util.Map;

import jbiu.gui.input.model.InputComponentConfig;

/**
 * An input giving one token: the config's token name → the value entered.
 */
public abstract class InputComponent implements IInputComponent {
	protected InputComponentConfig cfg;

	public InputComponent(InputComponentConfig cfg) {
		this.cfg = cfg;
	}

	protected abstract String getValue();

	@Override
	public Map<String, String> getTokens() {
		Map<String, String> tokens = new HashMap<>();
		tokens.put(cfg.getTokenName(), getValue());
		return tokens;
	}
}
