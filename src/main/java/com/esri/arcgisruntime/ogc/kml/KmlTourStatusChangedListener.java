package com.esri.arcgisruntime.ogc.kml;

/**
 * Listens for KmlTourStatusChangedEvent events
 */
public interface KmlTourStatusChangedListener {
  /**
   * Handles event notifications for kmlTourStatusChangedEvent.
   *
   * @param kmlTourStatusChangedEvent Event argument holding information about the event.
   */
  void kmlTourStatusChanged(KmlTourStatusChangedEvent kmlTourStatusChangedEvent);
}
