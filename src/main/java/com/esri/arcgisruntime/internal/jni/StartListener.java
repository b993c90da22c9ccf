package com.esri.arcgisruntime.internal.jni;

/**
 * Callback with no payload, invoked when the operation reports that it has started.
 */
public interface StartListener {
    /**
     * Called when operation has been reported as started.
     */
    void onStarted();
}
