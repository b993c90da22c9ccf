package com.esri.apps.legacy.cache;

import com.google.common.util.concurrent.FutureCallback;

/**
 * For each load the cache calls exactly one of onSuccess, onFailure or onCancel, preceded by
 * onPreLoad unless the value was already in memory.
 */
public interface CacheLoadCallback<V> extends FutureCallback<V> {
    /**
     * An indication that the caching system did not have the specified object
     * to consume and now needs to be retrieved.
     *
     * If the cache already has a reference to the object in memory an
     * indication will not be made.
     */
    void onPreLoad();

    /**
     * A secondary failure that lets the callback know that the object being loaded
     * was canceled.
     */
    void onCancel();
}
