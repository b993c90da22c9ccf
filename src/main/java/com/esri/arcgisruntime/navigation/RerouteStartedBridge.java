package com.esri.arcgisruntime.navigation;

import com.esri.arcgisruntime.internal.jni.gf;

/**
 * Has no payload and only signals that a reroute began.
 */
class RerouteStartedBridge implements gf {
    private final RouteTracker tracker;

    public RerouteStartedBridge(RouteTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void a() {
        tracker.fireRerouteStarted();
    }
}
