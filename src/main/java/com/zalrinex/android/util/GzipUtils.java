/*
 * Compresses and decompresses gzip data, either streamed between two caller streams or on whole
 * byte arrays. The array forms wrap the input and output in memory streams and call the stream
 * forms.
 */
package com.zalrinex.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtils {

	public static void gzipCompress(InputStream is, OutputStream os) throws IOException {

		GZIPOutputStream zipos = new GZIPOutputStream(os);

		byte[] data = new byte[1024];

		int count;

		while ((count = is.read(data, 0, 1024)) != -1) {

			zipos.write(data, 0, count);
		}

		// finish writes the gzip trailer. close also closes the caller's output stream, while the
		// input stream is left open.
		zipos.finish();
		zipos.flush();
		zipos.close();
	}

	public static byte[] gzipCompress(byte[] data) throws IOException {

		ByteArrayInputStream is = new ByteArrayInputStream(data);
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		GzipUtils.gzipCompress(is, os);

		// Bytes are read after the stream method has closed the output; closing a
		// ByteArrayOutputStream keeps its contents.
		byte[] output = os.toByteArray();

		os.flush();
		os.close();
		is.close();

		return output;
	}

	public static void gzipDecompress(InputStream is, OutputStream os) throws IOException {

		GZIPInputStream zipis = new GZIPInputStream(is);

		byte[] data = new byte[1024];

		int count;

		while ((count = zipis.read(data, 0, 1024)) != -1) {

			os.write(data, 0, count);
		}

		// Closing the gzip stream also closes the caller's input stream; the output stream stays
		// open.
		zipis.close();
	}

	public static byte[] gzipDecompress(byte[] data) throws IOException {

		ByteArrayInputStream is = new ByteArrayInputStream(data);
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		GzipUtils.gzipDecompress(is, os);

		byte[] output = os.toByteArray();

		os.flush();
		os.close();
		is.close();

		return output;
	}
}
