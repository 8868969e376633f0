package jbiu.model.security;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a 16-byte key; the random IV is stored in front of the cipher bytes.
 */
public class AES {

	private static final int IV = 16;

	/**
	 * @return {MD5 of data, IV + cipher}
	 */
	public static byte[][] encrypt(byte[] data, byte[] key) {
		try {
			byte[] iv = new byte[IV];
			new SecureRandom().nextBytes(iv);
			byte[] enc = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
			byte[] out = Arrays.copyOf(iv, IV + enc.length);
			System.arraycopy(enc, 0, out, IV, enc.length);
			return new byte[][] { MD5.getMD5(data), out };
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * @return the plain bytes, or null when they do not match md5 (e.g. a wrong key)
	 */
	public static byte[] decrypt(byte[] cipher, byte[] key, byte[] md5) {
		try {
			byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(cipher, IV))
					.doFinal(cipher, IV, cipher.length - IV);
			return MessageDigest.isEqual(MD5.getMD5(plain), md5) ? plain : null;
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c;
	}
}
