/*
 * Binds one tracking-status-changed event to the runner that delivers it, so the delivery can be
 * handed off as a Runnable.
 */
package com.esri.arcgisruntime.navigation;

class TrackingStatusChangedRunnable implements Runnable {
  private final RouteTracker.TrackingStatusChangedRunner runner;
  private final RouteTracker.TrackingStatusChangedEvent event;

  public TrackingStatusChangedRunnable(RouteTracker.TrackingStatusChangedRunner toRun,
      RouteTracker.TrackingStatusChangedEvent event) {
    super();
    this.runner = toRun;
    this.event = event;
  }

  @Override
  public void run() {
    // Both fields are fixed at construction; delivery happens on the calling thread.
    runner.deliver(event);
  }

}
