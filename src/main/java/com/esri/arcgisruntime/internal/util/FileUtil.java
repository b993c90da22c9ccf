/*
 * Reads streams and files fully into byte arrays, always closing the stream, and offers small
 * helpers for core images, MIME type extensions and the temporary directory.
 */
package com.esri.arcgisruntime.internal.util;

import android.webkit.MimeTypeMap;

import com.esri.arcgisruntime.internal.jni.CoreByteArray;
import com.esri.arcgisruntime.internal.jni.CoreImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File and byte helpers.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] readBytes(InputStream inputStream) throws IOException {
		// The finally closes the stream even when a read fails.
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			inputStream.close();
		}
	}

	public static byte[] readBytes(File file) throws IOException {
		// The stream opened here is closed by readBytes.
		return readBytes(new FileInputStream(file));
	}

	public static byte[] toBytes(InputStream inputStream) throws IOException {
		// Unlike readBytes, a null stream gives null rather than failing.
		return inputStream == null ? null : readBytes(inputStream);
	}

	/**
	 * The encoded bytes of a core image.
	 */
	public static byte[] toBytes(CoreImage image) {
		// A null image throws NullPointerException, and neither the image nor the buffer is
		// disposed here.
		CoreByteArray encoded = image.getEncodedBuffer();
		return encoded == null ? null : encoded.getBytes();
	}

	/**
	 * The file extension (without its dot) of a MIME content type, or an empty string when unknown.
	 */
	public static String getExtension(String contentType) {
		String extension = contentType == null ? null
				: MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
		// A null content type and an unknown type both give an empty string; for example,
		// "image/png" gives "png".
		return extension == null ? "" : extension;
	}

	/**
	 * The path of the system's temporary directory.
	 */
	public static String getTempDirectory() throws IOException {
		// The directory is found by creating a real temporary file, which is deleted once its
		// parent is known.
		File file = File.createTempFile("tmp", null);
		String directory = file.getParent();
		file.delete();
		return directory;
	}
}
