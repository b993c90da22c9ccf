package com.esri.arcgisruntime.ogc.kml;

/**
 * Represents a listener for refresh status changes of a KmlNode.
 */
public interface RefreshStatusChangedListener {
  /**
   * Called with an event whose source is the KmlNode whose refresh status changed.
   */
  void onRefreshStatusChanged(RefreshStatusChangedEvent event);
}
