/*
 * A reroute-completed runner posts this Runnable to its main-thread Handler when dispatching off
 * the main thread; run goes through deliver, which calls the listener without rechecking the
 * thread.
 */
package com.esri.arcgisruntime.navigation;

/**
 * Event dispatcher for RerouteCompletedEvent
 */
class RerouteCompletedEventDispatcher implements Runnable {

    private final RouteTracker.RerouteCompletedRunner mRunner;
    private final RouteTracker.RerouteCompletedEvent mEvent;

    public RerouteCompletedEventDispatcher(RouteTracker.RerouteCompletedRunner runner, RouteTracker.RerouteCompletedEvent event) {
        mRunner = runner;
        mEvent = event;
    }

    @Override
    public void run() {
        mRunner.deliver(mEvent);

    }
}
