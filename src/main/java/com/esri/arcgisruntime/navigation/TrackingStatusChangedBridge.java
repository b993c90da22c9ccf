/*
 * Forwards native tracking status changes to the RouteTracker that registered it through
 * setTrackingStatusChangedListener; fireTrackingStatusChanged wraps the status and dispatches it
 * to listeners.
 */
package com.esri.arcgisruntime.navigation;

import com.esri.arcgisruntime.internal.jni.CoreTrackingStatus;
import com.esri.arcgisruntime.internal.jni.im;

class TrackingStatusChangedBridge implements im {
    private final RouteTracker tracker;

    public TrackingStatusChangedBridge(RouteTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void a(CoreTrackingStatus event) {
        tracker.fireTrackingStatusChanged(event);
    }
}
