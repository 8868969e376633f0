/*
 * Every test class calls start(), which builds the shared environment once per JVM and fills the
 * static paths, host and base URL that the tests read. It also gives the tests helpers to make
 * files of a given size, send GET and POST requests, poll with a time limit, and find, wait for
 * and click Swing components on screen.
 */
package jbiu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jbiu.gui.MainWindow;
import jbiu.init.JBIU;
import standin.StandInHost;

/**
 * One program per test JVM, as a user starts it: the stand-in host on a free port serving copies of
 * stubs/standin, an empty configuration folder whose settings point at it, the host's gallery plug-in,
 * then JBIU.main.
 */
public class TestEnv {
	public static Path dir, conf, served;
	public static StandInHost host;
	public static String base;

	public static synchronized void start() throws Exception {
		// A later call returns at once, so the program and the host are started only once per JVM.
		if (host != null) return;
		dir = Files.createTempDirectory("jbiu");
		served = Files.createDirectories(dir.resolve("served"));
		// The served copies are what tests edit and restore, which leaves stubs/standin itself
		// untouched.
		for (String f : new String[] { "hosts.xml", "gui.xml" })
			Files.copy(Path.of("stubs/standin", f), served.resolve(f));
		// Port 0 lets the system pick a free port; the actual port then makes up the base URL.
		host = StandInHost.start(0, served);
		base = "http://localhost:" + host.getPort();
		conf = Files.createDirectories(dir.resolve("conf"));
		// maxTries=2 sets how often a failing upload is tried, which UploadTest checks.
		Files.writeString(conf.resolve("jbiu.properties"), "updateServer=" + base + "\nmaxTries=2\n");
		Files.createDirectories(conf.resolve("gallery"));
		String cls = "jbiu/io/gallery/StandInGalleryParser.class";
		// Packs the compiled StandInGalleryParser class from the test class path into a jar under
		// the gallery folder.
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(conf.resolve("gallery/standin.jar")))) {
			out.putNextEntry(new JarEntry(cls));
			out.write(TestEnv.class.getClassLoader().getResourceAsStream(cls).readAllBytes());
		}
		// Must be set before JBIU.main, which reads its configuration folder from this property.
		System.setProperty("jbiu.conf", conf.toString());
		JBIU.main(new String[0]);
	}

	public static Path image(String name, int size) throws IOException {
		Path f = dir.resolve(name);
		// The file holds size zero bytes, enough for uploads whose content does not matter.
		Files.write(f, new byte[size]);
		return f;
	}

	public static String get(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// The body is decoded with the platform default charset; a non-2xx reply throws from
		// getInputStream.
		return new String(c.getInputStream().readAllBytes());
	}

	public static String post(String url, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Enabling output makes the connection send a POST with the form bytes as its body.
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes()); }
		return new String(c.getInputStream().readAllBytes());
	}

	public static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 50 ms for at most 200 rounds, about 10 seconds, and then checks a last time.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
		if (!done.getAsBoolean()) throw new AssertionError("timed out");
	}

	/** Waits for a showing modal dialog, as a user sees it. */
	public static JDialog dialog() throws InterruptedException {
		JDialog[] d = new JDialog[1];
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) d[0] = (JDialog) w;
			return d[0] != null;
		});
		return d[0];
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
		// Searches depth-first and tests each component before its children, so the first match in
		// that order is returned.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && p.test((T) k)) return (T) k;
			if (k instanceof Container) {
				T t = find((Container) k, type, p);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** Clicks as a user does; a modal dialog that the click opens stays open. */
	public static void click(Container c, String text) throws Exception {
		AbstractButton b = find(c, AbstractButton.class, x -> text.equals(x.getText()));
		// The click is queued on the event thread, so a modal dialog it opens blocks there and not
		// the test thread.
		SwingUtilities.invokeLater(b::doClick);
		// The empty task returns only after the event thread has taken up the events queued before
		// it, which include the click.
		SwingUtilities.invokeAndWait(() -> {});
	}

	public static MainWindow window() throws InterruptedException {
		MainWindow[] w = new MainWindow[1];
		await(() -> {
			for (Window x : Window.getWindows())
				if (x instanceof MainWindow && x.isShowing()) w[0] = (MainWindow) x;
			return w[0] != null;
		});
		return w[0];
	}
}
