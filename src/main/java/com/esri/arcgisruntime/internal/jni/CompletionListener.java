package com.esri.arcgisruntime.internal.jni;

/**
 * Callback with no payload, invoked once the operation ends successfully.
 */
public interface CompletionListener {
    /**
     * Called when operation has finished successfully.
     */
    void onCompleted();
}
