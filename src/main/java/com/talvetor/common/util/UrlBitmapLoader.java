/*
 * Downloads a URL's whole body into memory in 2 KB chunks and decodes it as a bitmap. An I/O
 * failure or undecodable data yields null.
 */
package com.talvetor.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UrlBitmapLoader {
	private static int sampleSize = 1;
	private static int cacheSizeLimit = 1 * 1024 * 1024;

	public static Bitmap fetchBitmap(String urlString) {
		Bitmap bitmap = null;
		// try-with-resources closes the input stream whether the read succeeds or throws.
		try (BufferedInputStream bufferedInputStream = new BufferedInputStream(
				new URL(urlString).openStream(), 2 * 1024)) {
			ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			BufferedOutputStream out = new BufferedOutputStream(dataStream,
					2 * 1024);
			copyStream(bufferedInputStream, out);
			// Flushing before toByteArray matters; otherwise up to 2 KB of the tail could still
			// sit in the buffered stream.
			out.flush();
			byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private static void copyStream(InputStream is, OutputStream os)
			throws IOException {
		final int buffer_size = 2 * 1024;
		byte[] bytes = new byte[buffer_size];
		for (;;) {
			// read returns -1 at end of stream. Otherwise exactly count bytes are copied, which
			// may be fewer than 2048.
			int count = is.read(bytes, 0, buffer_size);
			if (count == -1)
				break;
			os.write(bytes, 0, count);
		}
	}
}
