/*
 * Turns the native reroute-started completion callback into a call to
 * RouteTracker.fireRerouteStarted, which dispatches a RerouteStartedEvent to registered listeners.
 */
package com.esri.arcgisruntime.navigation;

import com.esri.arcgisruntime.internal.jni.CompletionCallback;

class RerouteStartedBridge implements CompletionCallback {
    private final RouteTracker tracker;

    public RerouteStartedBridge(RouteTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void invoke() {
        tracker.fireRerouteStarted();
    }
}
