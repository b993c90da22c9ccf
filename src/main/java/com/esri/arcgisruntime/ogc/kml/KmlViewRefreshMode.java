package com.esri.arcgisruntime.ogc.kml;

/**
 * KmlNodes can have {@link KmlViewRefreshMode}s to refresh the content of KmlNodes. See KmlDocument.getUrlRetrievalPolicy()
 * to control when KmlNodes get refreshed. The KmlViewRefreshMode allows additional control over refreshing.
 */
public enum KmlViewRefreshMode {
  /**
   * The KmlNodes is never refreshed because of a change in view.
   */
  NEVER,
  /**
   * The KmlNodes should be refreshed once after the MapView stops moving. A timer can be specified which sets a time
   * that needs to pass in order to wait for if any more changes in the MapView occur.
   */
  ON_STOP,
  /**
   * The KmlNodes should be refreshed whenever a specific view with defined search parameters is requested.
   */
  ON_REQUEST,
  /**
   * The KmlNodes should be refreshed automatically during its KmlRegion's Envelope's visibility on the scene.
   */
  ON_REGION

}
