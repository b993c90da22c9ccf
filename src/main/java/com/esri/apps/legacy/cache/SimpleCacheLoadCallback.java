/*
 * Implements every CacheLoadCallback method as a no-op so that a caller overrides only the events
 * it cares about. create adapts a plain FutureCallback into this form.
 */
package com.esri.apps.legacy.cache;

import com.google.common.util.concurrent.FutureCallback;

/**
 * A Callback that can be overridden to listen to a specific aspect
 * of the CacheLoadCallback.
 *
 */
public class SimpleCacheLoadCallback<V> implements CacheLoadCallback<V>{

    @Override
    public void onPreLoad() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(V result) {

    }

    @Override
    public void onFailure(Throwable t) {

    }

    /**
     * Only success and failure are forwarded, so a cancelled load never reaches futureCallback. A
     * null futureCallback is accepted and turns both events into no-ops.
     */
    public static <T> CacheLoadCallback<T> create(final FutureCallback<T> futureCallback){
        return new SimpleCacheLoadCallback<T>(){
            @Override
            public void onSuccess(T result) {
                if(futureCallback != null){
                    futureCallback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if(futureCallback != null){
                    futureCallback.onFailure(t);
                }
            }
        };
    }
}
