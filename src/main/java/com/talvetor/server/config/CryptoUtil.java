/*
 * Static helpers that read the text as UTF-8 bytes and turn them into printable text, returning
 * null instead of throwing when the algorithm or charset is unavailable.
 */
package com.talvetor.server.config;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests sent to the server: encrypt gives the lower-case hex MD5 of the UTF-8 text (the form the
 * server keeps passwords in), encode gives Base64 of the text (the sign header).
 */
public class CryptoUtil {

	public static String encrypt(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns a signed byte such as -1 into 255, printed as ff, and %02x pads
				// 10 to 0a, so the 16-byte digest always gives 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		try {
			// With Base64.DEFAULT, Android wraps the output at 76 characters and ends it with a
			// newline.
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
