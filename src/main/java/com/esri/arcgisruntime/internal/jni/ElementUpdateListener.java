package com.esri.arcgisruntime.internal.jni;

/**
 * Receives the update id together with the element that was updated.
 */
public interface ElementUpdateListener {
    /**
     * Called when an element has been updated.
     */
    void onElementUpdated(long updateId, CoreElement source);
}
