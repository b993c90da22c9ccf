package com.esri.arcgisruntime.internal.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.internal.jni.CoreImage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Converts between core images, encoded image bytes and Android bitmaps.
 */
public final class ImageConverter {

	/**
	 * The byte order of the pixels in a core image's raw buffer.
	 */
	public enum PixelFormat {
		BGRA,
		RGBA
	}

	private ImageConverter() {
	}

	/**
	 * A bitmap from a core image's raw pixels.
	 */
	public static Bitmap createBitmap(CoreImage image, PixelFormat format) {
		if (image == null) {
			return null;
		}
		int width = image.getWidth();
		int height = image.getHeight();
		byte[] buffer = image.getBuffer();
		// Empty or missing pixels give null rather than an exception from Bitmap.createBitmap.
		if (width <= 0 || height <= 0 || buffer == null) {
			return null;
		}
		// The swap works on a copy, so the core image's buffer is left unchanged.
		if (format == PixelFormat.BGRA) {
			// swap blue and red so the bytes read as RGBA, the order Bitmap.copyPixelsFromBuffer takes
			buffer = buffer.clone();
			// Steps one 4-byte pixel at a time, e.g. B,G,R,A = 10,20,30,255 becomes 30,20,10,255.
			// Trailing bytes short of a whole pixel stay as they are.
			for (int i = 0; i + 3 < buffer.length; i += 4) {
				byte blue = buffer[i];
				buffer[i] = buffer[i + 2];
				buffer[i + 2] = blue;
			}
		}
		// ARGB_8888 takes 4 bytes per pixel, so a 2x3 image reads 24 bytes from the buffer.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buffer));
		return bitmap;
	}

	/**
	 * The PNG bytes of a drawable's bitmap.
	 */
	public static byte[] toBytes(BitmapDrawable drawable) {
		if (drawable == null || drawable.getBitmap() == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value is ignored.
		drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static byte[] toImageData(BitmapDrawable drawable) {
		return toBytes(drawable);
	}

	/**
	 * A drawable from encoded image bytes.
	 */
	public static BitmapDrawable toDrawable(byte[] bytes, Resources resources) {
		if (bytes == null) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
	}

	public static BitmapDrawable toBitmapDrawable(CoreImage image, Resources resources) {
		// Raw core image pixels are read here as BGRA.
		Bitmap bitmap = createBitmap(image, PixelFormat.BGRA);
		return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
	}

	public static BitmapDrawable loadBitmapDrawable(Context context, int resourceId) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}
}
