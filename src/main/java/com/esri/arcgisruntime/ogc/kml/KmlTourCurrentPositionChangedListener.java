package com.esri.arcgisruntime.ogc.kml;

/**
 * Listens for KmlTourCurrentPositionChangedEvent events.
 */
public interface KmlTourCurrentPositionChangedListener {

  /**
   * Handles event notifications for KmlTourCurrentPositionChangedEvent.
   *
   * @param kmlTourCurrentPositionChangedEvent Event argument holding information about the event.
   */
  void currentPositionChanged(KmlTourCurrentPositionChangedEvent kmlTourCurrentPositionChangedEvent);
}
