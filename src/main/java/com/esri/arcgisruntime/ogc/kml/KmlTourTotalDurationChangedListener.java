package com.esri.arcgisruntime.ogc.kml;

/**
 * Listens for KmlTourTotalDurationChangedEvent events
 */
public interface KmlTourTotalDurationChangedListener {

  /**
   * Handles event notifications for KmlTourTotalDurationChangedEvent.
   *
   * @param kmlTourTotalDurationChangedEvent Event argument holding information about the event.
   */
  void totalDurationChanged(KmlTourTotalDurationChangedEvent kmlTourTotalDurationChangedEvent);
}
