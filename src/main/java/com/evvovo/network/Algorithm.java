/*
 * Provides two one-way helpers for the API: DES in ECB mode with PKCS5 padding, and an MD5 digest,
 * both returned as hex text.
 */
package com.evvovo.network;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口加密：DES结果为大写十六进制，可直接放入URL
 */
public class Algorithm {

	public static String DesEncrypt(String text, String key) throws Exception {
		// Keys longer than 8 bytes are cut to 8, and shorter ones are padded with zero bytes, so
		// two keys that share their first 8 bytes produce the same output.
		byte[] k = Arrays.copyOf(key.getBytes("UTF-8"), 8);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DES"));
		// Only the DES output is upper-cased; Md5Encrypt returns lowercase hex.
		return hex(cipher.doFinal(text.getBytes("UTF-8"))).toUpperCase();
	}

	public static String Md5Encrypt(String text, String charset) throws Exception {
		return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(charset)));
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking turns the signed byte into 0 to 255, and each byte becomes two digits; for
			// example, 10 becomes "0a".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
