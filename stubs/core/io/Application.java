// Stand-in for the outside library's application base: configuration folder, settings and localized strings.
package core.io;

import gui.resource.ResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Locale;
import java.util.Properties;

import settings.Settings;

public abstract class Application {
	public static final Charset UTF8 = StandardCharsets.UTF_8;
	public static final OpenOption[] DEFAULT_WRITE_OPTIONS = { StandardOpenOption.CREATE,
			StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE };

	private static Application application;

	public Settings settings;
	public ResourceManager rm;
	private Path confPath;

	/**
	 * The configuration folder is the System property name.conf, else ~/.name; defaults come from
	 * the classpath resource /propFile.
	 */
	public Application(String name, String propFile, boolean localized) throws IOException {
		String conf = System.getProperty(name + ".conf");
		confPath = conf != null ? Paths.get(conf) : Paths.get(System.getProperty("user.home"), "." + name);
		Files.createDirectories(confPath);
		Properties defaults = new Properties();
		try (InputStream in = Application.class.getResourceAsStream("/" + propFile)) {
			defaults.load(in);
		}
		settings = new Settings(defaults, confPath.resolve(propFile));
		if (localized)
			rm = new ResourceManager("lang/" + name, Locale.forLanguageTag(settings.getString("language")));
		application = this;
	}

	public static Application getApplication() {
		return application;
	}

	public Settings getSettings() {
		return settings;
	}

	public Path getConfigurationPath() {
		return confPath;
	}

	public Locale[] getLocales() {
		return new Locale[] { Locale.ENGLISH };
	}

	public abstract String getVersion();
}
