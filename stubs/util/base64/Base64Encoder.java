// Stand-in for the outside library's Base64 encoder, handing on to java.util.Base64.
package util.base64;

import java.util.Base64;

public class Base64Encoder {
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
