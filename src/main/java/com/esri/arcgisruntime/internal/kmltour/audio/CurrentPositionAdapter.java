package com.esri.arcgisruntime.internal.kmltour.audio;

import com.esri.arcgisruntime.internal.jni.ValueListener;

/**
 * {@link ValueListener} implementation to provide updates to the current position of the tour and to route
 * them to this controller.
 */
class CurrentPositionAdapter implements ValueListener {

  private final KmlTourControllerBridge mBridge;

  /**
   * Constructor.
   *
   * @param bridge to route the updates to
   */
  public CurrentPositionAdapter(KmlTourControllerBridge bridge) {
    mBridge = bridge;
  }

  @Override
  public void onValueChanged(double value) {

    mBridge.notifyCurrentPositionChanged(value);
  }
}
