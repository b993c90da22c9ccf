/*
 * Binds one reroute-started event to the runner that delivers it, so the delivery can be handed
 * off as a Runnable.
 */
package com.esri.arcgisruntime.navigation;

class RerouteStartedRunnable implements Runnable {
  private final RouteTracker.RerouteStartedRunner runner;
  private final RouteTracker.RerouteStartedEvent event;

  public RerouteStartedRunnable(RouteTracker.RerouteStartedRunner toRun,
      RouteTracker.RerouteStartedEvent event) {
    super();
    this.runner = toRun;
    this.event = event;
  }

  @Override
  public void run() {
    // Delivery happens on whichever thread calls run.
    runner.deliver(event);
  }

}
