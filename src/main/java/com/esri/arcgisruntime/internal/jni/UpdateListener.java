package com.esri.arcgisruntime.internal.jni;

/**
 * Callback with no payload. The listener must query the object itself to get the new value.
 */
public interface UpdateListener {
    /**
     * Called when the value of the object is updated.
     */
    void onUpdated();
}
