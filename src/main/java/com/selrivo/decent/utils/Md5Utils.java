package com.selrivo.decent.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests: the raw 16 bytes (RC4 key of Rc4) and the 32-character hex form
 * (auth keys of SdkUtils, in the digits "0123456789ABCDEF" that it draws from).
 */
public class Md5Utils {

	public static byte[] md5_bytes(String text) {
		return md5_bytes(text.getBytes(StandardCharsets.UTF_8));
	}

	public static byte[] md5_bytes(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String md5Hex(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : md5_bytes(text)) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}
}
