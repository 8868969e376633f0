// Stand-in for the outside library's settings store: Properties over defaults, saved to one file.
package settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class Settings {
	private final Properties props;
	private final Path file;

	public Settings(Properties defaults, Path file) throws IOException {
		props = new Properties(defaults);
		this.file = file;
		if (Files.exists(file))
			try (InputStream in = Files.newInputStream(file)) {
				props.load(in);
			}
	}

	/** "" when unset */
	public String getString(String name) {
		return props.getProperty(name, "");
	}

	public int getInt(String name) {
		return Integer.parseInt(getString(name));
	}

	public boolean getBoolean(String name) {
		return Boolean.parseBoolean(getString(name));
	}

	/** The entries are stored as one value joined by '\n'. */
	public String[] getStringArray(String name) {
		String s = getString(name);
		return s.isEmpty() ? new String[0] : s.split("\n", -1);
	}

	public void set(String name, String value) {
		props.setProperty(name, value);
	}

	public void set(String name, String[] values) {
		set(name, String.join("\n", values));
	}

	public void set(String name, int value) {
		set(name, Integer.toString(value));
	}

	public void set(String name, boolean value) {
		set(name, Boolean.toString(value));
	}

	public void save() throws IOException {
		Files.createDirectories(file.getParent());
		try (OutputStream out = Files.newOutputStream(file)) {
			props.store(out, null);
		}
	}
}
