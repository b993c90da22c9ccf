/*
 * Stores each value as its own file under a named folder in the app cache directory, with reads
 * and writes done off the calling thread. get and put submit work to one background executor,
 * convert between objects and files through the supplied FileSerializer, and report the outcome by
 * posting to the optional FutureCallback through a Handler. contains, remove, clear and
 * getLastModified act on the file system directly and synchronously. getFile maps a key to a path,
 * and every other method goes through it.
 */
package com.esri.apps.legacy.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.esri.apps.concurrency.ThreadingUtils;
import com.esri.apps.legacy.utils.FileUtils;
import com.google.common.util.concurrent.FutureCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A cache that stored objects as individual files. 
 *
 * @param <T> The object that is being written to and retrieved from disk
 * 
 */

public class FileCache<T> {

    private static final String TAG = FileCache.class.getSimpleName();

    private Context      mContext;
    private final String mFolderName;
    private final Cache.FileSerializer<T> mFileSerializer;
    /**
     * A single-thread executor runs submitted reads and writes one at a time in submission order,
     * so a get queued after a put for the same key sees the written file.
     */
    private final ExecutorService mExecutorService;
    
    public FileCache(@NonNull Context context, String folderName, Cache.FileSerializer<T> fileSerializer){
        mContext = context;
        mFolderName = folderName;
        mFileSerializer = fileSerializer;
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    public long getLastModified(String key) {
        return getFile(key).lastModified();
    }

    public Future<T> get(final String key, final FutureCallback<T> callback) {
        // The handler is created before the task is submitted, so the callback is posted through
        // it rather than run on the executor thread.
        final Handler handler = ThreadingUtils.createHandler();
        return mExecutorService.submit(new Callable<T>() {
            @Override
            public T call() {
                File file = getFile(key);
                // A missing file is reported as a FileNotFoundException failure rather than a null
                // success.
                if(!file.exists()){
                    onFailure(handler, callback, 
                            new FileNotFoundException("No file found for key " + key));
                    return null;
                }
                T deserialized = mFileSerializer.read(file);
                if(deserialized == null){
                    IOException e = new IOException("The " + mFileSerializer + " was unable to deserialize the file.");
                    Log.d(TAG, "Unable to read file for " + key, e);
                    // Deleting the unreadable file makes contains return false afterwards, so a
                    // later lookup does not keep retrying the same broken file.
                    file.delete();
                    onFailure(handler, callback, e);
                    return null;
                } else {
                    return onSuccess(handler, callback, deserialized);
                }
            }
        });
    }

    public Future<Boolean> put(final String key, final T object, final FutureCallback<Boolean> callback) {
        final Handler handler = ThreadingUtils.createHandler();
        return mExecutorService.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The top-level folder is created before the file's own parent because a key
                // holding path separators puts the file in a subfolder.
                File directory = getDirectory();
                //Ensure the required directories exist
                if (!directory.exists()) {
                    if (!directory.mkdirs()) {
                        return onFailure(handler, callback,
                                new IOException("Unable to create the cache directory"));
                    }
                }

                //Attempt to write out the file otherwise indicate failure
                File file = getFile(key);
                File fileDirectory = file.getParentFile();
                if (!fileDirectory.exists()) {
                    if (!fileDirectory.mkdirs()) {
                        return onFailure(handler, callback,
                                new IOException("Unable to create path to the file"));
                    }
                }

                // The serializer's boolean is passed to onSuccess as is, so a false write still
                // arrives through onSuccess, not onFailure.
                boolean success = mFileSerializer.write(object, file);
                return onSuccess(handler, callback, success);
            }
        });
    }

    /**
     * This is a plain existence check on disk, so it does not wait for writes still queued on the
     * executor.
     */
    public boolean contains(String key) {
        return getFile(key).exists();
    }

    /**
     * Removes the whole folder with everything in it; a later put recreates the folders.
     */
    public void clear(){
        File directory = getDirectory();
        if(directory.exists()){
            FileUtils.deleteRecursive(directory);
        }
    }

    public void remove(String key) {
        File file = getFile(key);
        if(file.exists()){
            file.delete();
        }
    }

    @NonNull
    public File getDirectory() {
        // The folder lives under the app cache directory, which Android may empty on its own when
        // storage runs low.
        File cacheDirectory = mContext.getCacheDir();
        File directory = new File(cacheDirectory, mFolderName);
        return directory;
    }

    @NonNull
    public File getFile(String key) {
        File directory = getDirectory();
        File file = new File(directory, key);
        return file;
    }

    /**
     * The authority comes from a string resource, and FileProvider only builds a URI if that
     * provider's configured paths cover this cache folder.
     */
    public Uri getUri(String key){
        return FileProvider.getUriForFile(mContext, mContext.getString(com.esri.apps.legacy.R.string.eaf_file_provider_authority), getFile(key));
    }

    /**
     * With no callback, nothing is posted and the method returns null.
     */
    private <R> R onSuccess(Handler handler, final FutureCallback<R> callback, final R result){
        if(callback == null){
            return null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
        return result;
    }

    /**
     * Always returns false, so put can return its result directly as the future's value.
     */
    private boolean onFailure(Handler handler, final FutureCallback callback, final Throwable throwable){
        if(callback == null){
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(throwable);
            }
        });
        return false;
    }
}
