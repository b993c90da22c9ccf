package com.esri.apps.legacy.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.LruCache;

import com.esri.apps.legacyconcurrency.FutureUtils;
import com.google.common.util.concurrent.FutureCallback;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Class that represents a means by which objects can be cached and retrieved
 * from a memory LruCache.  If the object does not exist in the in memory cache
 * anymore, an attempt will be made to resolve the object from a file cache
 * or a begin a request to load the object for memory.
 *
 * @param <K> The original object for which the loading (if necessary) is done for.
 * @param <V> The object that will be cached.
 * 
 */
public class Cache<K, V> {

    /**
     * Keyed by the resolver's id for a key, not by the key itself.
     */
    private final LruCache<String, V> mMemoryCache;

    private final FileCache<V> mFileCache;

    private final Resolver<K, V> mResolver;

    /**
     * Holds one entry per key while a load is in flight; every later load for the same key adds
     * its callback here instead of starting another load. Guarded by synchronizing on this map.
     */
    private final Map<K, Set<CacheLoadCallback<V>>> mLoadingObjectCallbackMap;

    /**
     * Keyed by the original key so remove() can cancel a resolver load that is still running.
     */
    private final Map<K, Future<V>> mResolverFutures;

    public Cache(@NonNull Context context, String folderName, int maxCacheSize, Resolver<K, V> resolver,
                 FileSerializer<V> fileSerializer) {
        this(context, folderName, new LruCache<>(maxCacheSize), resolver, fileSerializer);
    }

    public Cache(@NonNull Context context, String folderName, LruCache<String, V> memoryCache,
                 Resolver<K, V> resolver, FileSerializer<V> fileSerializer) {
        mMemoryCache = memoryCache;
        mFileCache = new FileCache<>(context, folderName, fileSerializer);
        mResolver = resolver;
        mLoadingObjectCallbackMap = new HashMap<>();
        // Synchronized because resolver callbacks and remove() can touch it from different
        // threads.
        mResolverFutures = Collections.synchronizedMap(new HashMap<>());
    }

    public void put(K key, V value) {
        put(key, value, null);
    }

    /**
     * The value is in memory immediately; the file write finishes later and reports through the
     * callback.
     */
    public void put(K key, V value, FutureCallback<Boolean> callback) {
        //Store the value in memory.
        putIntoMemory(key, value);
        //Allow the filecache to add it for persistency
        mFileCache.put(getId(key), value, callback);
    }

    /**
     * A memory hit calls onSuccess synchronously without onPreLoad; otherwise onPreLoad is called
     * first and the result arrives later through the shared callback set.
     */
    public void load(K key, final CacheLoadCallback<V> callback) {
        //Attempt to return a value that is already in memory
        V value = mMemoryCache.get(getId(key));
        if (value != null) {
            if (callback != null) {
                callback.onSuccess(value);
            }
            return;
        }

        // Called even when this request joins a load already in flight.
        if (callback != null) {
            callback.onPreLoad();
        }
        synchronized (mLoadingObjectCallbackMap) {

            //Check to see if the key is already in process
            Set<CacheLoadCallback<V>> callbacks = mLoadingObjectCallbackMap.get(key);
            // A load for this key is already running, so this caller only waits for its result.
            if (callbacks != null) {
                //If there is already something in process, register the action callback
                if (callback != null) {
                    callbacks.add(callback);
                }
                return;
            }

            //Keep track of the incoming load request
            callbacks = new HashSet<>();
            if (callback != null) {
                callbacks.add(callback);
            }
            // The set is stored even when empty, so a load with no callback still blocks duplicate
            // loads until it finishes.
            mLoadingObjectCallbackMap.put(key, callbacks);
        }
        final String id = getId(key);

        //Attempt to load the object from disk
        if (mFileCache.contains(id)) {
            mFileCache.get(id, new FutureCallback<V>() {
                @Override
                public void onSuccess(V result) {
                    //Keep it in memory
                    putIntoMemory(key, result);
                    notifySuccess(key, result);
                }

                // An unreadable file is deleted by the file cache, so the resolver regenerates the
                // value and it is written back.
                @Override
                public void onFailure(@NonNull Throwable t) {
                    //Attempt to regenerate the file
                    deferLoadingToCacheResolver(key);
                }
            });
        } else {
            //Attempt to regenerate the file
            deferLoadingToCacheResolver(key);
        }
    }

    /**
     * This call is a blocking call that will check the memory and file cache
     * if the value already exists
     *
     * @param key The object for which to find to a key to
     * @return true if the object exists in the cache
     */
    public boolean contains(K key) {
        String id = getId(key);
        // Blocks on a disk existence check when the value is not in memory.
        return mMemoryCache.get(id) != null || mFileCache.contains(id);
    }

    public void remove(K key) {
        String id = getId(key);
        //If a resolver was generating a request to use to re-generate an object
        //it will become cancelled and result in a failure.  (Hence, the expectation
        //that a success and failure will never be ran for the same callback).
        if(mResolverFutures.containsKey(key)){
            // Cancelling causes the resolver's failure path to run with a CancellationException,
            // which waiting callbacks receive as onCancel.
            mResolverFutures.get(key).cancel(true);
            removeResolverFuture(key);
        }
        mMemoryCache.remove(id);
        mFileCache.remove(id);
    }

    public void clear() {
        clear(true);
    }

    /**
     * With false, files stay on disk and later loads refill memory from them.
     */
    public void clear(boolean deleteFiles) {
        if(deleteFiles) {
            mFileCache.clear();
        }
        mMemoryCache.evictAll();
    }

    public long getCachedTime(K key) {
        return mFileCache.getLastModified(getId(key));
    }

    /**
     * Retrieves the resolver for this cache
     *
     * @return The resolver provided to the cache.
     */
    protected Resolver<K, V> getResolver() {
        return mResolver;
    }

    public FileCache<V> getFileCache() {
        return mFileCache;
    }

    /**
     * Called once per key while its load is in flight, because load() returns early for keys
     * already being loaded.
     */
    private void deferLoadingToCacheResolver(K key) {
        //Defer loading to the cached object resolver
        Future<V> future = mResolver.load(key);
        FutureUtils.addCallback(future, new FutureCallback<V>() {
            @Override
            public void onSuccess(V result) {
                Runnable r = () -> {
                    notifySuccess(key, result);
                    //Remove the info about how the object is being resolved
                    //once it is successful.
                    removeResolverFuture(key);
                };
                // A null result skips storage but still reports success with null to the waiting
                // callbacks.
                if (result != null) {
                    //Store the result to provide persistency for the future
                    put(key, result, new FutureCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean isFileStored) {
                            //TODO This may be a problem.  If the file was not able
                            //to be stored, we may not want to propagate a success and instead
                            //will get a null object down the line.
                            r.run();
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // A failed file write reports failure even though the value was
                            // already put into memory.
                            notifyFailure(key, t);
                        }
                    });
                } else {
                    r.run();
                }
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                notifyFailure(key, t);
            }
        });
        //Store the information on how the object is being resolved
        mResolverFutures.put(key, future);
    }

    /**
     * Removing the entry before notifying lets the next load for this key start a fresh request.
     */
    final void notifySuccess(K key, V result) {
        synchronized (mLoadingObjectCallbackMap) {
            //Notify all of the consumers who registered that the object is now ready for use
            Set<CacheLoadCallback<V>> actionCallbacks = mLoadingObjectCallbackMap.remove(key);
            if (actionCallbacks == null) {
                return;
            }
            for (CacheLoadCallback<V> actionCallback : actionCallbacks) {
                actionCallback.onSuccess(result);
            }
        }
    }

    final void notifyFailure(K key, Throwable t) {
        synchronized (mLoadingObjectCallbackMap) {
            //Notify all the consumers who registered that the object is unable to be loaded
            Set<CacheLoadCallback<V>> actionCallbacks = mLoadingObjectCallbackMap.remove(key);
            if (actionCallbacks == null) {
                return;
            }

            for (CacheLoadCallback<V> actionCallback : actionCallbacks) {
                // Cancellation maps to onCancel instead of onFailure, so a callback sees one or
                // the other.
                if (t instanceof CancellationException) {
                    actionCallback.onCancel();
                } else {
                    actionCallback.onFailure(t);
                }
            }
        }
    }

    /**
     * Throws if the resolver returns null, so every public method taking a key can throw
     * IllegalArgumentException.
     */
    private String getId(K key) {
        String id = mResolver.getId(key);
        if (id == null) {
            throw new IllegalArgumentException("Cache behavior was unable to create an id for " + key.toString());
        }
        return id;
    }

    private void putIntoMemory(K key, V object) {
        mMemoryCache.put(getId(key), object);
    }

    final void removeResolverFuture(K key){
        if(mResolverFutures.containsKey(key)){
            mResolverFutures.remove(key);
        }
    }

    /**
     * An object that works in conjunction to a cache to determine how to resolve
     * an object from its stored form to be consumed.
     *
     * @param <T> The object being cached.
     */
    public interface FileSerializer<T> {

        T read(File file);

        /**
         * Returns whether the write succeeded; the file cache passes this value to onSuccess.
         */
        boolean write(T object, File file);
    }

    /**
     * An object that resolves a requested object for caching.  The original object
     * could be a crazy unique struct-like object and this will help acquire an id
     * that can be used for caching as well as the ability to create the specified object
     * that is being cached.
     *
     * @param <K> The original object for which the loading (if necessary) is done for.
     * @param <V> The object that will be cached.
     */
    public interface Resolver<K, V> {

        /**
         * Determines an id to be used for caching from the original object
         *
         * @param key The original object
         * @return The id to be used or null if something is wrong with the key
         */
        String getId(K key);

        /**
         * Responsible for generating the object to be cached from the
         * specified key
         *
         * @param key The objects required to generate an object.
         * @return A wrapped task that will resolve the cached object.
         */
        Future<V> load(K key);
    }
}
