package com.esri.arcgisruntime.internal.jni;

/**
 * Receives the new status as an already converted DrawStatus2 constant.
 */
public interface DrawStatusListener {
    /**
     * Notifies listeners that the draw status has changed.
     */
    void onDrawStatusChanged(DrawStatus2 drawStatus);
}
