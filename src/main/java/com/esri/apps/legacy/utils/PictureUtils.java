package com.esri.apps.legacy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public final class PictureUtils {

    private static final String TAG = "PictureUtils";

    /**
     * Writes the bitmap as a PNG file at the path.
     *
     * @return true when the file was written
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // Any existing file at path is overwritten; the stream closes even when compress fails.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument 100 is ignored. A false result from
            // compress is returned without logging.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Only IOException is logged here.
            Log.e(TAG, "Failed to save bitmap to " + path, e);
            return false;
        }
    }

    /**
     * @return the decoded bitmap, or null for null or undecodable bytes
     */
    public static Bitmap getBitmapFromByteArray(byte[] bytes) {
        // Bytes that can't be decoded give null rather than an exception.
        return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    private PictureUtils() { }
}
