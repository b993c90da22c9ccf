/*
 * Passes the native reroute-completed status and error to the RouteTracker, whose
 * fireRerouteCompleted converts both into one event and dispatches it only if listeners are
 * registered.
 */
package com.esri.arcgisruntime.navigation;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreTrackingStatus;
import com.esri.arcgisruntime.internal.jni.TrackingStatusListener;

class RerouteCompletedBridge implements TrackingStatusListener {
    private final RouteTracker tracker;

    public RerouteCompletedBridge(RouteTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void notifyStatus(CoreTrackingStatus trackingStatus, CoreError error) {
        tracker.fireRerouteCompleted(trackingStatus, error);
    }
}
