package com.esri.arcgisruntime.internal.kmltour.audio;

import com.esri.arcgisruntime.internal.jni.ij;

/**
 * {@link TotalDurationListener} implementation to provide updates to the total duration of the tour and to route
 * them to this controller.
 */
class TotalDurationAdapter implements ij {

  private final KmlTourControllerBridge mBridge;

  /**
   * Constructor.
   *
   * @param bridge to route the updates to
   */
  public TotalDurationAdapter(KmlTourControllerBridge bridge) {
    mBridge = bridge;
  }

  @Override
  public void a(double totalDuration) {
    mBridge.notifyTotalDurationChanged(totalDuration);
  }
}
