// Stand-in for the outside library's plug-in loader: instantiates a class from a jar.
package plugin;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

public class PluginLoader {
	public PluginLoader() {
	}

	public IPlugin load(Path jar, String className) {
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toUri().toURL() },
					PluginLoader.class.getClassLoader());
			return (IPlugin) loader.loadClass(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Cannot load " + className + " from " + jar, e);
		}
	}
}
