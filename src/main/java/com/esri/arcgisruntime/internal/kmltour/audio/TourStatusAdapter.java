package com.esri.arcgisruntime.internal.kmltour.audio;

import com.esri.arcgisruntime.ogc.kml.KmlTourStatusChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatusChangedListener;

/**
 * {@link KmlTourStatusChangedListener} implementation to provide updates to the status of the tour and to route
 * them to this controller.
 */
class TourStatusAdapter implements KmlTourStatusChangedListener {

  private final KmlTourControllerBridge mBridge;

  /**
   * Constructor.
   *
   * @param bridge to route the updates to
   */
  public TourStatusAdapter(KmlTourControllerBridge bridge) {
    mBridge = bridge;
  }

  @Override
  public void kmlTourStatusChanged(KmlTourStatusChangedEvent kmlTourStatusChangedEvent) {

    mBridge.handleStatusChanged(kmlTourStatusChangedEvent);
  }
}
