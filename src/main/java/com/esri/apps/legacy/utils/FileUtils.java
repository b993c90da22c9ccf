package com.esri.apps.legacy.utils;

import com.esri.apps.androidcore.resources.ResourceProviderImpl;
import com.esri.apps.concurrency.ThreadingUtils;
import com.esri.apps.legacy.EsriAppContextProvider;
import com.google.common.util.concurrent.FutureCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for callers without a resource provider. Sizes are formatted by
 * {@link com.esri.apps.androidcore.util.FileUtils} with the strings of the registered application
 * (see {@link EsriAppContextProvider}).
 */
public final class FileUtils {

    /**
     * Ex: 8,237 bytes -> 8.2 KB
     */
    public static String getReadableFileSize(long size) {
        // The provider gets a context getter, not a context, so it reads whatever the registered
        // application holds at the time.
        return com.esri.apps.androidcore.util.FileUtils.INSTANCE.getReadableFileSize(
                new ResourceProviderImpl(EsriAppContextProvider::getContext), size, null, true);
    }

    /**
     * Moves the file in the background: renamed when possible, else copied and the source
     * deleted. The callback is called on the background thread.
     */
    public static void moveFile(final File source, final File target, final FutureCallback<File> callback) {
        ThreadingUtils.getMultipleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // renameTo returns false in cases such as a move across file systems; the copy
                    // covers those.
                    if (!source.renameTo(target)) {
                        copy(source, target);
                        // When delete fails, the copy at target stays and the move is reported as
                        // failed.
                        if (!source.delete()) {
                            throw new IOException("Could not delete " + source.getAbsolutePath());
                        }
                    }
                } catch (IOException e) {
                    // Only IOException reaches the callback; any other exception ends the task and
                    // the callback is never called.
                    callback.onFailure(e);
                    return;
                }
                // Called outside the try, so an exception thrown by onSuccess is not passed to
                // onFailure.
                callback.onSuccess(target);
            }
        });
    }

    /**
     * Deletes the file, or the directory with everything in it.
     *
     * @return true when everything was deleted
     */
    public static boolean deleteRecursive(File file) {
        boolean deleted = true;
        // null for a plain file or an unreadable directory; then only the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Keeps deleting the remaining children after a failure; the result then ends up
                // false.
                deleted &= deleteRecursive(child);
            }
        }
        // file.delete() is evaluated first, so it is attempted even after a child failed. A
        // directory that still has children stays.
        return file.delete() && deleted;
    }

    private static void copy(File source, File target) throws IOException {
        // An existing target is overwritten, and both streams close even when the copy throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file and may fill less than the whole 8 KB buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private FileUtils() { }
}
