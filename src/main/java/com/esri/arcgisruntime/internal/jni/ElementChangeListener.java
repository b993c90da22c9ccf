package com.esri.arcgisruntime.internal.jni;

/**
 * Receives the update id together with the element that was changed in the source array.
 */
public interface ElementChangeListener {
    /**
     * Called when an element in the source array has been changed.
     */
    void onElementChanged(long updateId, CoreElement source);
}
