// Stand-in for the update server and an image host: serves dir's hosts.xml and gui.xml and the host they describe.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * An image host kept in memory, with one account (demo / secret unless the start names another).
 * Requests are handled one at a time on the server's own thread, so the state needs no locking.
 */
public class StandInHost {

	private record Img(String name, byte[] data, String mime, String resize, String tags, String gallery) {
	}

	private record Gallery(String owner, String title) {
	}

	/** filename is null for a text part */
	private record Part(String filename, String type, byte[] data) {
	}

	/** An answer other than 200, with its text. */
	private static class Fail extends Exception {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private static final String TEXT = "text/plain; charset=utf-8", HTML = "text/html; charset=utf-8";
	private static final int MAX_SIZE = 2 << 20;
	private final HttpServer server;
	private final Path dir;
	private final String base;
	/** The one account. */
	private String user = "demo", pass = "secret";
	private final Map<String, String> sessions = new HashMap<>();
	private final Set<String> keys = new HashSet<>();
	private final Map<String, Img> images = new HashMap<>();
	private final Map<String, Gallery> galleries = new LinkedHashMap<>();

	private StandInHost(int port, Path dir) throws IOException {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://localhost:" + getPort();
		server.createContext("/", this::handle);
		server.start();
	}

	/** @param port 0 for a free one */
	public static StandInHost start(int port, Path dir) throws IOException {
		return new StandInHost(port, dir);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Arguments: [port=8765] [dir=stubs/standin] [user=demo] [password=secret] */
	public static void main(String[] args) throws IOException {
		StandInHost h = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
				Path.of(args.length > 1 ? args[1] : "stubs/standin"));
		if (args.length > 3) {
			h.user = args[2];
			h.pass = args[3];
		}
		System.out.println("Stand-in host at " + h.base + ", account " + h.user + " / " + h.pass);
	}

	private void handle(HttpExchange x) throws IOException {
		try {
			byte[] body = x.getRequestBody().readAllBytes();
			String r = x.getRequestMethod() + " " + x.getRequestURI().getPath();
			Matcher c = Pattern.compile("(?:^|;\\s*)session=([^;]*)").matcher(String.valueOf(x.getRequestHeaders()
					.getFirst("Cookie")));
			String sid = c.find() ? c.group(1) : null, user = sessions.get(sid);
			Matcher m;
			if ((m = match("GET /jbiu/([\\w-]+)\\.xml", r)) != null) {
				Path f = dir.resolve(m.group(1) + ".xml");
				if (!Files.exists(f))
					throw new Fail(404, "no such file");
				send(x, 200, "application/xml; charset=utf-8", Files.readString(f).replace("{base}", base));
			} else if (r.equals("GET /"))
				send(x, 200, HTML, "<html><body><h1>Stand-in image host</h1></body></html>");
			else if (r.equals("GET /tos"))
				send(x, 200, HTML, "<html><body><h1>Terms of service</h1><p>Upload only images you may share. "
						+ "Everything is kept in memory and gone when the host stops.</p></body></html>");
			else if (r.equals("POST /login")) {
				Map<String, String> f = form(body);
				if (!this.user.equals(f.get("user")) || !pass.equals(f.get("pass")))
					send(x, 200, TEXT, "login failed");
				else {
					String s = UUID.randomUUID().toString();
					sessions.put(s, this.user);
					x.getResponseHeaders().add("Set-Cookie", "session=" + s + "; Path=/");
					x.getResponseHeaders().add("Location", base + "/");
					send(x, 302, TEXT, "moved to " + base + "/");
				}
			} else if (r.equals("GET /logout")) {
				sessions.remove(sid);
				send(x, 200, TEXT, "logged out");
			} else if (r.equals("GET /key")) {
				String k = UUID.randomUUID().toString();
				keys.add(k);
				send(x, 200, TEXT, k);
			} else if (r.equals("POST /upload"))
				upload(x, body, user);
			else if ((m = match("POST /confirm/(\\w+)", r)) != null) {
				img(m.group(1));
				Map<String, String> f = form(body);
				if (!"yes".equals(f.get("agree")))
					throw new Fail(400, "terms not agreed");
				if (user == null || !user.equals(f.get("owner")))
					throw new Fail(403, "not the owner");
				send(x, 200, TEXT, links(m.group(1), true));
			} else if (r.equals("POST /guest")) {
				Part p = image(multipart(x, body));
				send(x, 200, TEXT, links(store(p, p.type, null, null, null), false));
			} else if ((m = match("GET /view/(\\w+)", r)) != null) {
				Img i = img(m.group(1));
				Gallery g = i.gallery == null ? null : galleries.get(i.gallery);
				send(x, 200, HTML, "<html><body><h1>" + esc(i.name) + "</h1><p>resize: " + esc(i.resize)
						+ "</p><p>tags: " + esc(i.tags) + "</p>" + (g == null ? "" : "<p>gallery: " + esc(g.title)
						+ "</p>") + "</body></html>");
			} else if ((m = match("GET /(?:img/(\\w+)/.+|thumb/(\\w+))", r)) != null) {
				Img i = img(m.group(1) != null ? m.group(1) : m.group(2));
				send(x, 200, i.mime == null ? "application/octet-stream" : i.mime, i.data);
			} else if (r.startsWith("GET /galleries") || r.startsWith("POST /galleries")) {
				if (user == null)
					throw new Fail(403, "not logged in");
				if (r.equals("GET /galleries")) {
					StringBuilder sb = new StringBuilder("<html><body><ul>\n");
					galleries.forEach((id, g) -> {
						if (g.owner.equals(user))
							sb.append("<li data-id=\"" + id + "\">" + esc(g.title) + "</li>\n");
					});
					send(x, 200, HTML, sb + "</ul></body></html>");
				} else if (r.equals("POST /galleries/create")) {
					String t = form(body).get("title");
					if (t == null)
						throw new Fail(400, "no title");
					galleries.put(String.valueOf(galleries.size() + 1), new Gallery(user, t));
					send(x, 200, TEXT, "created");
				} else
					throw new Fail(404, "not found");
			} else
				throw new Fail(404, "not found");
		} catch (Fail f) {
			send(x, f.code, TEXT, f.getMessage());
		} catch (RuntimeException e) {
			send(x, 500, TEXT, e.toString());
		} finally {
			x.close();
		}
	}

	/**
	 * Needs an unused X-Upload-Key, the text parts mime, resize and tags, an image and an empty
	 * thumbnail file part; a gallery part must name a gallery of the user.
	 */
	private void upload(HttpExchange x, byte[] body, String user) throws Fail, IOException {
		if (!keys.remove(String.valueOf(x.getRequestHeaders().getFirst("X-Upload-Key"))))
			throw new Fail(403, "unknown or used upload key");
		Map<String, Part> ps = multipart(x, body);
		String mime = text(ps, "mime"), resize = text(ps, "resize"), tags = text(ps, "tags");
		String gal = ps.containsKey("gallery") ? text(ps, "gallery") : null;
		if (gal != null && (!galleries.containsKey(gal) || !galleries.get(gal).owner.equals(user)))
			throw new Fail(400, "no such gallery");
		Part p = image(ps), t = ps.get("thumbnail");
		if (t == null || !"".equals(t.filename) || t.data.length > 0)
			throw new Fail(400, "thumbnail must be an empty file part");
		send(x, 200, TEXT, "uploaded id=" + store(p, mime, resize, tags, gal));
	}

	private String store(Part p, String mime, String resize, String tags, String gallery) {
		String id = String.valueOf(images.size() + 1);
		images.put(id, new Img(p.filename, p.data, mime, resize, tags, gallery));
		return id;
	}

	private String links(String id, boolean thumb) {
		String s = "view: " + base + "/view/" + id + "\ndirect: " + base + "/img/" + id + "/"
				+ URLEncoder.encode(images.get(id).name, UTF_8).replace("+", "%20") + "\n";
		return thumb ? s + "thumb: " + base + "/thumb/" + id + "\n" : s;
	}

	private Img img(String id) throws Fail {
		Img i = images.get(id);
		if (i == null)
			throw new Fail(404, "no such image");
		return i;
	}

	private static Part image(Map<String, Part> ps) throws Fail {
		Part p = ps.get("image");
		if (p == null || p.filename == null || p.data.length == 0)
			throw new Fail(400, "no image");
		if (p.data.length > MAX_SIZE)
			throw new Fail(413, "file too large");
		return p;
	}

	private static String text(Map<String, Part> ps, String name) throws Fail {
		Part p = ps.get(name);
		if (p == null || p.filename != null)
			throw new Fail(400, "no field " + name);
		return new String(p.data, UTF_8);
	}

	private static Matcher match(String regex, String s) {
		Matcher m = Pattern.compile(regex).matcher(s);
		return m.matches() ? m : null;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
	}

	private static void send(HttpExchange x, int code, String type, Object body) throws IOException {
		byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(UTF_8);
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0)
			x.getResponseBody().write(b);
	}

	private static Map<String, String> form(byte[] body) {
		Map<String, String> f = new HashMap<>();
		for (String kv : new String(body, UTF_8).split("&")) {
			String[] a = kv.split("=", 2);
			if (a.length == 2)
				f.put(URLDecoder.decode(a[0], UTF_8), URLDecoder.decode(a[1], UTF_8));
		}
		return f;
	}

	/** The parts of a multipart/form-data body by name. */
	private static Map<String, Part> multipart(HttpExchange x, byte[] body) throws Fail {
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(x.getRequestHeaders()
				.getFirst("Content-Type")));
		if (!m.find())
			throw new Fail(400, "not multipart/form-data");
		// with a line break in front, every delimiter is CRLF--boundary
		byte[] d = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), b = new byte[body.length + 2];
		b[0] = '\r';
		b[1] = '\n';
		System.arraycopy(body, 0, b, 2, body.length);
		Map<String, Part> parts = new HashMap<>();
		int i = indexOf(b, d, 0);
		while (i >= 0 && i + d.length + 2 <= b.length && b[i + d.length] != '-') {
			int s = i + d.length, h = indexOf(b, "\r\n\r\n".getBytes(UTF_8), s), e = h < 0 ? -1 : indexOf(b, d, h + 4);
			if (e < 0)
				throw new Fail(400, "broken multipart body");
			String head = new String(b, s, h - s, UTF_8);
			Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\s;]+)").matcher(head);
			parts.put(attr(head, "name"), new Part(attr(head, "filename"), t.find() ? t.group(1) : null,
					Arrays.copyOfRange(b, h + 4, e)));
			i = e;
		}
		return parts;
	}

	private static String attr(String head, String name) {
		Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] p, int from) {
		outer: for (int i = from; i <= a.length - p.length; i++) {
			for (int j = 0; j < p.length; j++)
				if (a[i + j] != p[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
