package com.esri.arcgisruntime.ogc.kml;

/**
 * Listens for KmlNodeRefreshStatusChangedEvent events
 */
public interface KmlNodeRefreshStatusChangedListener {
  /**
   * Handles event notifications for KmlNodeRefreshStatusChangedEvent. Checks {@link KmlNode.RefreshStatus} to see if
   * the node was successfully refreshed.
   *
   * @param eventArg - Event argument holding information about the event.
   */
  void onKmlNodeRefreshStatusChanged(KmlNodeRefreshStatusChangedEvent eventArg);

}
