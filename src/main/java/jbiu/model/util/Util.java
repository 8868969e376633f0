/*
 * Probes a file's MIME type: first the platform's content probe, then a guess from the file name,
 * and otherwise application/octet-stream.
 */
package jbiu.model.util;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class Util {

	/**
	 * Key material for the stored account passwords (mixed with the host name).
	 */
	public static final byte[] PW = "JBIU-accounts-v2".getBytes(StandardCharsets.US_ASCII);

	public static String getMime(Path f) {
		String mime = null;
		try {
			// An I/O error from the probe counts as no answer, so the lookup falls through to the
			// name guess instead of failing.
			mime = Files.probeContentType(f);
		} catch (IOException e) {
		}
		if (mime == null)
			mime = URLConnection.guessContentTypeFromName(f.getFileName().toString());
		return mime == null ? "application/octet-stream" : mime;
	}
}
