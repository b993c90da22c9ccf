package com.esri.arcgisruntime.ogc.kml;

/**
 * KML Link RefreshModes to control how Links should be refreshed. See KmlDocument.getUrlRetrievalPolicy() to control
 * when Link objects get refreshed. The KmlRefreshMode allows further control over refreshing.
 */
public enum KmlRefreshMode {
  /**
   * This mode specifies that the KML Link should not be refreshed.
   */
  ON_CHANGE,
  /**
   * This mode specifies that the KML Link should be periodically refreshed at an interval specified by the Link.
   */
  ON_INTERVAL,
  /**
   * This mode specifies that the KML Link should be refreshed when an expired date time is reached.
   */
  ON_EXPIRE

}
