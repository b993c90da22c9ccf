package com.esri.arcgisruntime.internal.jni;

/**
 * Callback with no payload, invoked when the operation has been cancelled.
 */
public interface CancelListener {
    /**
     * Called when operation has been cancelled.
     */
    void onCancelled();
}
