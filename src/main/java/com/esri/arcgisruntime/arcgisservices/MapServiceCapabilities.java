package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreMapServiceCapabilities;

/**
 * Read-only capability flags of a map service, each read from the core object on every call.
 */
public final class MapServiceCapabilities {

  private final CoreMapServiceCapabilities mCoreMapServiceCapabilities;

  /**
   * A null core object gives null, so callers must check the result before use.
   */
  public static MapServiceCapabilities createFromInternal(CoreMapServiceCapabilities coreMapServiceCapabilities) {
    return coreMapServiceCapabilities != null ? new MapServiceCapabilities(coreMapServiceCapabilities) : null;
  }

  private MapServiceCapabilities(CoreMapServiceCapabilities coreMapServiceCapabilities) {
    mCoreMapServiceCapabilities = coreMapServiceCapabilities;
  }

  /**
   * Gets if data is supported.
   *
   * @return true if data is supported by the service, false otherwise
   */
  public boolean isDataSupported() {
    return mCoreMapServiceCapabilities.getSupportsData();
  }

  /**
   * Gets Whether or not these capabilities support using the export map for this service
   *
   * @return true if map is supported by the service, false otherwise
   */
  public boolean isMapSupported() {
    return mCoreMapServiceCapabilities.getSupportsMap();
  }

  /**
   * Gets Whether or not these capabilities support the query call for this map service
   *
   * @return true if query call is supported by the mapServiceCapabilities, false otherwise
   */
  public boolean isQuerySupported() {
    return mCoreMapServiceCapabilities.getSupportsQuery();
  }


  /**
   * Returns the wrapped core object itself.
   */
  public CoreMapServiceCapabilities getInternal() {
    return mCoreMapServiceCapabilities;
  }

}
