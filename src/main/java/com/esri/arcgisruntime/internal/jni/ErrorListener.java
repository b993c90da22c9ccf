package com.esri.arcgisruntime.internal.jni;

/**
 * Delivers the failure as a CoreError.
 */
public interface ErrorListener {
    /**
     * Called when operation has failed with an error.
     */
    void onError(CoreError error);
}
