// Stand-in for the outside library's Base64 decoder, handing on to java.util.Base64.
package util.base64;

import java.util.Base64;

public class Base64Decoder {
	public static byte[] decode(String s) {
		return Base64.getDecoder().decode(s);
	}
}
