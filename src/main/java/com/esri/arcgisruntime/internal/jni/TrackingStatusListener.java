/*
 * Listener that receives a CoreTrackingStatus together with a CoreError in one call.
 */
package com.esri.arcgisruntime.internal.jni;

public interface TrackingStatusListener {
    public void notifyStatus(CoreTrackingStatus status, CoreError error);
}
