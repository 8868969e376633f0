// Stand-in for the outside library's HTTP client: GET, urlencoded and multipart POST over HttpURLConnection, keeping cookies.
package shoshone.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.util.Proxy;

/**
 * One client keeps its cookies and request properties across requests. HTTP error codes do not
 * throw; their body is the response.
 */
public class ShoshoneClient {

	private interface Body {
		void write(OutputStream o) throws IOException;
	}

	private final java.net.Proxy proxy;
	private final Set<Cookie> cookies = new LinkedHashSet<>();
	private final List<RequestProperty> props = new ArrayList<>();
	/** {name, value} for a field, {name, file name, Path or null, mime} for a file */
	private final List<Object[]> parts = new ArrayList<>();
	private String url, referer, response;
	private int code;
	private boolean autoReferer, followRedirects;

	public ShoshoneClient() throws IOException {
		this(null, null);
	}

	public ShoshoneClient(String url, Proxy proxy) throws IOException {
		this.url = url;
		this.proxy = proxy == null ? null : proxy.toJavaProxy();
	}

	/** Sends the previously requested URL as Referer. */
	public void setAutoReferer() {
		autoReferer = true;
	}

	/** Redirects are followed by hand, so each hop's cookies are kept. */
	public void setFollowRedirects(boolean follow) {
		followRedirects = follow;
	}

	public void addCookies(Set<Cookie> c) {
		if (c != null)
			for (Cookie k : c)
				putCookie(k);
	}

	public Set<Cookie> getCookies() {
		return new LinkedHashSet<>(cookies);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** @return the URL reached by the last request */
	public String getUrl() {
		return url;
	}

	public void addRequestProperty(RequestProperty p) {
		props.add(p);
	}

	public String getResponse() {
		return response;
	}

	public int getResponseCode() {
		return code;
	}

	public void applyGetRequest() throws IOException {
		request(null, null);
	}

	public void applyPostRequest(List<PostParameter> params) throws IOException {
		byte[] b = params.stream().map(p -> enc(p.getName()) + "=" + enc(p.getValue()))
				.collect(Collectors.joining("&")).getBytes(StandardCharsets.UTF_8);
		request("application/x-www-form-urlencoded", o -> o.write(b));
	}

	public void addMultipartField(String name, String value) {
		parts.add(new Object[] { name, value });
	}

	/** A null file gives an empty file part with that file name. */
	public void addMultipartFile(String name, String fileName, Path file, String mime) {
		parts.add(new Object[] { name, fileName, file, mime });
	}

	/** POSTs the parts added since the last request; the file parts are streamed from disk. */
	public void applyMultipartRequest() throws IOException {
		String b = "----" + Long.toHexString(new SecureRandom().nextLong()) + Long.toHexString(System.nanoTime());
		request("multipart/form-data; boundary=" + b, o -> {
			for (Object[] p : parts) {
				String h = "--" + b + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
				if (p.length == 2) {
					o.write((h + "\r\n\r\n" + p[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
					continue;
				}
				o.write((h + "; filename=\"" + p[1] + "\"\r\nContent-Type: "
						+ (p[3] == null ? "application/octet-stream" : p[3]) + "\r\n\r\n")
						.getBytes(StandardCharsets.UTF_8));
				if (p[2] != null)
					Files.copy((Path) p[2], o);
				o.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			o.write(("--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
		});
	}

	/**
	 * A GET when body is null, else a POST of the body. A 301, 302 or 303 that is followed turns
	 * into a GET; a 307 or 308 sends the body again.
	 */
	private void request(String type, Body body) throws IOException {
		try {
			for (int hop = 0;; hop++) {
				URL u = new URL(url);
				HttpURLConnection c = (HttpURLConnection) (proxy == null ? u.openConnection() : u.openConnection(proxy));
				c.setInstanceFollowRedirects(false);
				for (RequestProperty p : props)
					c.setRequestProperty(p.getName(), p.getValue());
				if (!cookies.isEmpty())
					c.setRequestProperty("Cookie", cookies.stream().map(k -> k.getName() + "=" + k.getValue())
							.collect(Collectors.joining("; ")));
				if (autoReferer && referer != null)
					c.setRequestProperty("Referer", referer);
				if (body != null) {
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setChunkedStreamingMode(8192);
					c.setRequestProperty("Content-Type", type);
					try (OutputStream o = c.getOutputStream()) {
						body.write(o);
					}
				}
				code = c.getResponseCode();
				String k;
				for (int i = 1; (k = c.getHeaderFieldKey(i)) != null; i++)
					if (k.equalsIgnoreCase("Set-Cookie")) {
						String v = c.getHeaderField(i).split(";", 2)[0];
						int eq = v.indexOf('=');
						if (eq > 0)
							putCookie(new Cookie(v.substring(0, eq).trim(), v.substring(eq + 1).trim()));
					}
				InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
				response = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
				if (in != null)
					in.close();
				referer = url;
				String loc = c.getHeaderField("Location");
				if (!followRedirects || loc == null || code < 301 || code > 303 && code != 307 && code != 308
						|| hop >= 20)
					return;
				url = new URL(u, loc).toString();
				if (code < 307)
					body = null;
			}
		} finally {
			parts.clear();
		}
	}

	private void putCookie(Cookie k) {
		cookies.remove(k);
		cookies.add(k);
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
